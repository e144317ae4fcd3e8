package com.cydario.app;

import android.content.DialogInterface;

final class ApplySortListener implements DialogInterface.OnClickListener {
	
	final WantlistSortDialog dialog;
	
	ApplySortListener(final WantlistSortDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Sorts using the activity's static field and order, so the host activity must be an
	 * ArtistReleasesPagerTabStripActivity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((ArtistReleasesPagerTabStripActivity) this.dialog.getActivity()).sort(ArtistReleasesPagerTabStripActivity.sortField, ArtistReleasesPagerTabStripActivity.sortOrder);
	}
	
}
