/*
 * Sorts CollectionItem objects by label, descending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

final class CollectionLabelDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((CollectionItem) releaseitem1).label;
		final String alphabetical2 = ((CollectionItem) releaseitem2).label;
		// alphabetical2 is the receiver, which flips the ascending result; both labels must be
		// non-null.
		return alphabetical2.compareTo(alphabetical1);
	}
}
