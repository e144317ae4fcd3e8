/*
 * OK handler for the create-folder dialog. It starts folder creation through
 * UserCollectionActivity.access$600 only when a name was typed, and shows a toast otherwise.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class CreateFolderOkListener implements  DialogInterface.OnClickListener {
	final CreateFolderDialogFragment dialog;
	final EditText editText;
	CreateFolderOkListener (CreateFolderDialogFragment instance, EditText text) {
		dialog = instance;
		editText = text;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String newFolderName = editText.getText().toString();
		// Only the exact empty string is rejected; a name made of spaces, such as "  ", is passed
		// on.
		if (!newFolderName.equals("")) {
			UserCollectionActivity.access$600((UserCollectionActivity)this.dialog.getActivity(), newFolderName);
		} else {
			Toast.makeText(AppController.getInstance().getApplicationContext(), "Folder is not created. Please provide name.", Toast.LENGTH_SHORT).show();
		}
		UserCollectionActivity.access$500((UserCollectionActivity)this.dialog.getActivity(), editText);
	}
}
