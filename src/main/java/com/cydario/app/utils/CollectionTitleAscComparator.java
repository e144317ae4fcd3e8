/*
 * Sorts CollectionItem objects by title, ascending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

final class CollectionTitleAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final String alphabetical1 = ((CollectionItem) releaseitem1).title;
		final String alphabetical2 = ((CollectionItem) releaseitem2).title;
			// Case-sensitive: "the Wall" sorts after "Zoo" because lowercase code units are
			// larger.
			return alphabetical1.compareTo(alphabetical2);
	}
}
