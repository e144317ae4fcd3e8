/*
 * Sorts CollectionItem objects by format string, ascending, with case-sensitive compareTo.
 */
package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

final class CollectionFormatAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((CollectionItem) releaseitem1).format;
		final String alphabetical2 = ((CollectionItem) releaseitem2).format;
		// An empty format sorts first, as compareTo ranks a prefix ahead of any longer string.
		return alphabetical1.compareTo(alphabetical2);
	}
}
