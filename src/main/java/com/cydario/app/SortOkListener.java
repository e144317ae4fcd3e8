package com.cydario.app;

import android.content.DialogInterface;

final class SortOkListener implements DialogInterface.OnClickListener {
	final CollectionSortDialog dialog;
	SortOkListener(CollectionSortDialog instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The order is the dialog's checked radio button; ASC is checked whenever the dialog opens.
		UserCollectionActivity.sortOrder = ((android.widget.RadioButton) ((android.app.Dialog) dialog).findViewById(R.id.descRadioButton)).isChecked() ? 1 : 0;
		// Applies the static sort field and order as they stand on click; the host activity must
		// be a UserCollectionActivity or the cast fails.
		UserCollectionActivity.access$300((UserCollectionActivity)this.dialog.getActivity(), UserCollectionActivity.sortField, UserCollectionActivity.sortOrder);
	}
}
