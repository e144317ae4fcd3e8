package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

/**
 * Orders WantlistItem objects by id, the order they were added in, oldest first; explicit
 * comparison avoids overflow that subtraction could cause.
 */
final class GroupIAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((WantlistItem) releaseitem1).id;
		final int releaseid2 = ((WantlistItem) releaseitem2).id;
		if (releaseid1<releaseid2) {
			return -1;
		} else if (releaseid1>releaseid2) {
			return 1;
		} else {
			return 0;
		}
	}
}
