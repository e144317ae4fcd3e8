/*
 * Cancel handler for the rename-folder dialog. It renames nothing and only hands the dialog's
 * EditText to UserCollectionActivity.access$500, as the create-folder listeners also do.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameCancelListener implements DialogInterface.OnClickListener {
	final RenameFolderDialogFragment dialog;
	final EditText editText;
	RenameCancelListener(RenameFolderDialogFragment instance, EditText text) {
		dialog = instance;
		editText = text;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		UserCollectionActivity.access$500((UserCollectionActivity)this.dialog.getActivity(), editText);
	}
}
