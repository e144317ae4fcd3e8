/*
 * Cancel handler for the delete-folder dialog. It does nothing, so cancelling only closes the
 * dialog and nothing is deleted.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteFolderDialogFragment dialog;
	DeleteCancelListener(DeleteFolderDialogFragment instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
	}
}
