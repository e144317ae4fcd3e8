/*
 * Cancel handler for the create-folder dialog. It hands the dialog's EditText to
 * UserCollectionActivity.access$500, the same call that every button of the create and rename
 * dialogs ends with.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.widget.EditText;

final class CreateFolderCancelListener implements  DialogInterface.OnClickListener {
	final CreateFolderDialogFragment dialog;
	final EditText editText;
	CreateFolderCancelListener (CreateFolderDialogFragment instance, EditText text) {
		dialog = instance;
		editText = text;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		UserCollectionActivity.access$500((UserCollectionActivity)this.dialog.getActivity(), editText);
	}
}
