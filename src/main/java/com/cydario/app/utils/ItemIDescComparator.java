package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

/**
 * Orders CollectionItem objects by year as text, latest string first; comparison is lexical, not
 * numeric.
 */
final class ItemIDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((CollectionItem) releaseitem1).year;
		final String alphabetical2 = ((CollectionItem) releaseitem2).year;
		return alphabetical2.compareTo(alphabetical1);
	}
}
