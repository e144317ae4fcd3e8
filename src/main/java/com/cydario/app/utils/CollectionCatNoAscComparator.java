package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

/**
 * Orders CollectionItem objects by catNo, A to Z, case-sensitive; a null catNo throws
 * NullPointerException.
 */
final class CollectionCatNoAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		// For example, "Z1" sorts before "a1", since 'Z' is 90 and 'a' is 97.
		final String alphabetical1 = ((CollectionItem) releaseitem1).catNo;
		final String alphabetical2 = ((CollectionItem) releaseitem2).catNo;
		return alphabetical1.compareTo(alphabetical2);
	}
}
