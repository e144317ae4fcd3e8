package com.cydario.app;

import android.content.DialogInterface;

/**
 * Cancel does nothing beyond the dialog's default dismissal.
 */
final class SortCancelListener implements DialogInterface.OnClickListener {
	final SortDialogFragment2 dialog;
	SortCancelListener(SortDialogFragment2 instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
	}
}
