/*
 * Sorts CollectionItem objects by releaseId, smallest first.
 */
package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

final class CollectionReleaseIdAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int releaseid1 = ((CollectionItem) releaseitem1).releaseId;
		final int releaseid2 = ((CollectionItem) releaseitem2).releaseId;
		// Comparing instead of subtracting avoids int overflow; for example, 2000000000 minus
		// -2000000000 would wrap negative and invert the order.
		if (releaseid1<releaseid2) {
			return -1;
		} else if (releaseid1>releaseid2) {
			return 1;
		} else {
			return 0;
		} 
	}
}
