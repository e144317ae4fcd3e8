package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

/**
 * Orders WantlistItem objects by year as text, so "999" sorts after "2000"; null throws.
 */
final class GroupGAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((WantlistItem) releaseitem1).year;
		final String alphabetical2 = ((WantlistItem) releaseitem2).year;
		return alphabetical1.compareTo(alphabetical2);
	}
}
