package com.cydario.app;

import android.content.DialogInterface;

/**
 * OK handler for the sort dialog; it passes the static sort key and order to the hosting activity.
 */
final class SortDialogPositiveListener implements DialogInterface.OnClickListener {
	final VersionsSortDialog fragment;

	SortDialogPositiveListener(VersionsSortDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// The order is the dialog's checked radio button; ASC is checked whenever the dialog opens.
		MasterReleaseVersionsActivity.sortOrder = ((android.widget.RadioButton) ((android.app.Dialog) dialog).findViewById(R.id.descRadioButton)).isChecked() ? 1 : 0;
		((MasterReleaseVersionsActivity) fragment.getActivity()).sortReleaseVersions(MasterReleaseVersionsActivity.sortBy, MasterReleaseVersionsActivity.sortOrder);
	}
}
