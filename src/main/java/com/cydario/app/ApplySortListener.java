/*
 * Applies the choice made in DiscographySortDialog when OK is pressed: it stores the order in the
 * activity's static field, then asks the activity to sort again by the static sort field and that
 * order.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class ApplySortListener implements DialogInterface.OnClickListener {
	
	final DiscographySortDialog dialog;
	
	ApplySortListener(final DiscographySortDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The order comes from the dialog's radio buttons (0 ascending, 1 descending)
		ArtistReleasesPagerTabStripActivity.sortOrder = ((android.widget.RadioButton) ((android.app.Dialog) dialog).findViewById(R.id.descRadioButton)).isChecked() ? 1 : 0;
		((ArtistReleasesPagerTabStripActivity) this.dialog.getActivity()).sort(ArtistReleasesPagerTabStripActivity.sortField, ArtistReleasesPagerTabStripActivity.sortOrder);
	}
	
}
