/*
 * OK handler for the delete-folder dialog. It passes the fragment's folderId and folderName,
 * filled in onCreateDialog, to UserCollectionActivity.access$800.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class DeleteOkListener implements DialogInterface.OnClickListener {
	final DeleteFolderDialogFragment dialog;
	DeleteOkListener(DeleteFolderDialogFragment instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		UserCollectionActivity.access$800((UserCollectionActivity)this.dialog.getActivity(), this.dialog.folderId, this.dialog.folderName);
	}
}
