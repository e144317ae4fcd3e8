package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

/**
 * Orders WantlistItem objects by id, the order they were added in, newest first; equal ids
 * return 0 so stable sorts keep input order.
 */
final class WantlistIdDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((WantlistItem) releaseitem1).id;
		final int releaseid2 = ((WantlistItem) releaseitem2).id;
		// Checking the second id against the first gives newest first. Explicit tests avoid the
		// overflow that id2 - id1 hits with extreme values of opposite sign.
		if (releaseid2<releaseid1) {
			return -1;
		} else if (releaseid2>releaseid1) {
			return 1;
		} else {
			return 0;
		}
	}
}
