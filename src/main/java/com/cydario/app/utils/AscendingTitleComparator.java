/*
 * Orders ArtistRelease items by title, A to Z; each raw argument is cast, so any other element
 * type throws ClassCastException and every title must be non-null.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

/**
 * Sorts two {@link ArtistRelease} object by name (their title).
 */
final class AscendingTitleComparator implements Comparator {
	public final int compare(Object artistRelease1, Object artistRelease2) {
		final String alphabetical1 = ((ArtistRelease) artistRelease1).title;
		final String alphabetical2 = ((ArtistRelease) artistRelease2).title;
		return alphabetical1.compareTo(alphabetical2);
	}
}
