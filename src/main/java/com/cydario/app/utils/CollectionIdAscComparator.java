package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

/**
 * Orders CollectionItem objects by id, the order they were added in, oldest first; equal ids
 * return 0 so stable sorts keep order.
 */
final class CollectionIdAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((CollectionItem) releaseitem1).id;
		final int releaseid2 = ((CollectionItem) releaseitem2).id;
		// Subtraction is avoided here: -2 minus Integer.MAX_VALUE would overflow to a positive
		// result and give the wrong sign.
		if (releaseid1<releaseid2) {
			return -1;
		} else if (releaseid1>releaseid2) {
			return 1;
		} else {
			return 0;
		} 
	}
}
