package com.cydario.app;

import android.content.DialogInterface;

/**
 * Listener for the "Ok" button click event in the {@link UserWantlistSortDialog}
 */
final class SortDialogOkListener implements
DialogInterface.OnClickListener {

	/**
	 * Reference to the dialog instance
	 */
	final UserWantlistSortDialog dialog;

	/**
	 * Constructs a new {@link SortDialogOkListener} instance
	 * @param dialog Reference to the dialog instance
	 */
	SortDialogOkListener(final UserWantlistSortDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface,
			final int which) {
		// The order is the dialog's checked radio button; ASC is checked whenever the dialog opens.
		UserWantlistActivity.sortOrder = ((android.widget.RadioButton) ((android.app.Dialog) dialogInterface).findViewById(R.id.descRadioButton)).isChecked() ? 1 : 0;
		// The activity's static sortField and sortOrder are passed in, as set by the spinner
		// listener. The cast assumes the dialog is hosted by UserWantlistActivity, and
		// getActivity() is null if the dialog is detached.
		UserWantlistActivity.access$100((UserWantlistActivity) dialog.getActivity(), 
				UserWantlistActivity.sortField, 
				UserWantlistActivity.sortOrder);
	}

}
