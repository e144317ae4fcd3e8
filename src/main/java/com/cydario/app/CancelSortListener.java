/*
 * Cancel handler for the sort dialog; it does nothing, so the dialog closes and the current sort
 * stays.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class CancelSortListener implements DialogInterface.OnClickListener {
	
	final DiscographySortDialog dialog;

	CancelSortListener(final DiscographySortDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
