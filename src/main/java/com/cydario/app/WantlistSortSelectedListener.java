/*
 * Turns the wantlist sort spinner's position, 0 to 7, into a field name stored in the static
 * UserWantlistActivity.sortField.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

final class WantlistSortSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		switch (pos) {
		case 0:
			UserWantlistActivity.sortField = "Added";
			break;
		case 1:
			UserWantlistActivity.sortField = "Artist";
			break;
		case 2:
			UserWantlistActivity.sortField = "Title";
			break;
		case 3:
			UserWantlistActivity.sortField = "Label";
			break;
		case 4:
			UserWantlistActivity.sortField = "CatNo";
			break;
		case 5:
			UserWantlistActivity.sortField = "Format";
			break;
		case 6:
			UserWantlistActivity.sortField = "Year";
			break;
		case 7:
			UserWantlistActivity.sortField = "Rating";
			break;
		// Positions outside 0 to 7 fall back to "Added", the same as position 0.
		default:
			UserWantlistActivity.sortField = "Added";
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}

}
