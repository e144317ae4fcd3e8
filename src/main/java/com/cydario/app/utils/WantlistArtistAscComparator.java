/*
 * Orders WantlistItem rows ascending by artist's compareTo; a null artist or a non-WantlistItem
 * argument throws.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistArtistAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;

		return item1.artist.compareTo(item2.artist);
	};
};
