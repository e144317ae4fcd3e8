package com.cydario.app;

import android.content.DialogInterface;

/**
 * Handler for the sort dialog's Cancel button. It does nothing, so the dialog closes without
 * re-sorting.
 */
final class SortDialogNegativeListener implements DialogInterface.OnClickListener {
	final VersionsSortDialog fragment;

	SortDialogNegativeListener(VersionsSortDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {

	}
}
