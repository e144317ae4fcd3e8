package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

/**
 * Orders CollectionItem objects by catNo, Z to A, case-sensitive; a null catNo throws
 * NullPointerException.
 */
final class CollectionCatNoDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((CollectionItem) releaseitem1).catNo;
		final String alphabetical2 = ((CollectionItem) releaseitem2).catNo;
		// Swapped operands give the reverse order; equal catNo values still return 0, so stable
		// sorts keep order.
		return alphabetical2.compareTo(alphabetical1);
	}
}
