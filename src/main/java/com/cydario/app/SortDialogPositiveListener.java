package com.cydario.app;

import android.content.DialogInterface;

/**
 * OK handler for the sort dialog; it passes the static sort key and order to the hosting activity.
 */
final class SortDialogPositiveListener implements DialogInterface.OnClickListener {
	final WantlistSortDialogFragment fragment;

	SortDialogPositiveListener(WantlistSortDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		((MasterReleaseVersionsActivity) fragment.getActivity()).sortReleaseVersions(MasterReleaseVersionsActivity.sortKey, MasterReleaseVersionsActivity.sortOrder);
	}
}
