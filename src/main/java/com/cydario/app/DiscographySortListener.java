package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the position in the discography's sort spinner to the static
 * ArtistReleasesPagerTabStripActivity.sortField; any other position falls back to "Year".
 */
final class DiscographySortListener implements AdapterView.OnItemSelectedListener {
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Positions follow the order of the spinner's item array. Reordering that array without
		// changing this switch changes which field is sorted.
		switch (position) {
		case 0:
			ArtistReleasesPagerTabStripActivity.sortField = "Name";
			break;
		case 2:
			ArtistReleasesPagerTabStripActivity.sortField = "Role";
			break;
		case 3:
			ArtistReleasesPagerTabStripActivity.sortField = "Format";
			break;
		case 4:
			ArtistReleasesPagerTabStripActivity.sortField = "Label";
			break;
		case 1:
		default:
			ArtistReleasesPagerTabStripActivity.sortField = "Year";
			break;
		}
	}

	/**
	 * With nothing selected, sortField keeps its previous value.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
