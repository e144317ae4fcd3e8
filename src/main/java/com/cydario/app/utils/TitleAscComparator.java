/*
 * Orders ReleaseDetail items ascending by title's compareTo; a null title or a non-ReleaseDetail
 * argument throws.
 */
package com.cydario.app.utils;

import com.cydario.app.items.ReleaseDetail;

import java.util.Comparator;

final class TitleAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		ReleaseDetail item1 = (ReleaseDetail) o1;
		ReleaseDetail item2 = (ReleaseDetail) o2;

		return item1.title.compareTo(item2.title);
	};
};
