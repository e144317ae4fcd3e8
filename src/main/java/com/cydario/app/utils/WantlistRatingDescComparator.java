/*
 * Sorts WantlistItem objects by rating, highest first.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistRatingDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((WantlistItem) releaseitem1).rating;
		final int releaseid2 = ((WantlistItem) releaseitem2).rating;
		// Ratings 4 and 2 return -1 here, so the 4 sorts ahead of the 2.
		if (releaseid2<releaseid1) {
			return -1;
		} else if (releaseid2>releaseid1) {
			return 1;
		} else {
			return 0;
		}
	}
}
