/*
 * Sorts WantlistItem objects by releaseId, largest first.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistReleaseIdDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((WantlistItem) releaseitem1).releaseId;
		final int releaseid2 = ((WantlistItem) releaseitem2).releaseId;
		// Comparing rather than subtracting avoids int overflow; ids 10 and 20 return 1, which
		// places 20 first.
		if (releaseid2<releaseid1) {
			return -1;
		} else if (releaseid2>releaseid1) {
			return 1;
		} else {
			return 0;
		}
	}
}
