/*
 * Sorts WantlistItem objects by label, descending, by calling compareTo on the second label; each
 * label must be non-null.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistLabelDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((WantlistItem) releaseitem1).label;
		final String alphabetical2 = ((WantlistItem) releaseitem2).label;
		return alphabetical2.compareTo(alphabetical1);
	}
}
