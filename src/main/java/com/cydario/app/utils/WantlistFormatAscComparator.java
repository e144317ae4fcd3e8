/*
 * Sorts WantlistItem objects by format, ascending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistFormatAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((WantlistItem) releaseitem1).format;
		final String alphabetical2 = ((WantlistItem) releaseitem2).format;
		// An empty format sorts first, and the comparison is case-sensitive, so uppercase formats
		// precede lowercase ones.
		return alphabetical1.compareTo(alphabetical2);
	}
}
