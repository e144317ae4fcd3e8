/*
 * Sorts WantlistItem objects by rating, lowest first.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistRatingAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((WantlistItem) releaseitem1).rating;
		final int releaseid2 = ((WantlistItem) releaseitem2).rating;
		// Explicit branches return -1, 0 or 1; equal ratings give 0, which keeps input order under
		// a stable sort.
		if (releaseid1<releaseid2) {
			return -1;
		} else if (releaseid1>releaseid2) {
			return 1;
		} else {
			return 0;
		}
	}
}
