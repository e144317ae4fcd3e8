package com.cydario.app;

import android.content.DialogInterface;

final class SortOkListener implements DialogInterface.OnClickListener {
	final SortDialogFragment2 dialog;
	SortOkListener(SortDialogFragment2 instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Applies the static sort field and order as they stand on click; the host activity must
		// be a UserCollectionActivity or the cast fails.
		UserCollectionActivity.access$300((UserCollectionActivity)this.dialog.getActivity(), UserCollectionActivity.sortField, UserCollectionActivity.sortOrder);
	}
}
