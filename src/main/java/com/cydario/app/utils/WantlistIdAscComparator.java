/*
 * Orders WantlistItem rows ascending by id using three-way branches, so ids of opposite sign
 * cannot overflow as subtraction could.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistIdAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;

		return item1.id < item2.id ? -1 : item1.id > item2.id ? 1 : 0; 		
	};
};
