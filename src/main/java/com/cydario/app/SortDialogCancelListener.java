package com.cydario.app;

import android.content.DialogInterface;

/**
 * Listener for the cancel button click event in the {@link UserWantlistSortDialog}
 */
final class SortDialogCancelListener implements
DialogInterface.OnClickListener {

	/**
	 * Reference to the dialog instance
	 */
	final UserWantlistSortDialog dialog;

	/**
	 * Constructs a new {@link SortDialogCancelListener} instance
	 * @param dialog Reference to the dialog instance
	 */
	SortDialogCancelListener(final UserWantlistSortDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * This is intentionally empty. The dialog dismisses itself on a button click, and any spinner
	 * change already made through the shared listener is not rolled back.
	 */
	@Override
	public void onClick(final DialogInterface dialogInterface,
			final int which) {

	}

}
