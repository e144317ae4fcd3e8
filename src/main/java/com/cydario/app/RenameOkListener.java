/*
 * OK handler for the rename dialog. It rejects a name equal to the current one, then an empty
 * name. Otherwise it asks UserCollectionActivity.access$400 to rename, passing the folder id, the
 * new name and the old name.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

final class RenameOkListener implements DialogInterface.OnClickListener {
	final RenameFolderDialogFragment dialog;
	final EditText editText;
	RenameOkListener(RenameFolderDialogFragment instance, EditText text) {
		dialog = instance;
		editText = text;
	}
	@Override
	public final void onClick(DialogInterface dialogI, int which) {
		String newFolderName = editText.getText().toString();		
		// The comparison is case-sensitive: with the current name "Jazz", "Jazz" is rejected but
		// "jazz" goes on to the rename.
		if (newFolderName.equals(dialog.folderName)) {
			Toast.makeText(AppController.getInstance().getApplicationContext(), "Please provide different name.", Toast.LENGTH_SHORT).show();
		} else {
			if (newFolderName.equals("")) {
				Toast.makeText(AppController.getInstance().getApplicationContext(), "Please provide name.", Toast.LENGTH_SHORT).show();		
			} else {
				UserCollectionActivity.access$400((UserCollectionActivity)this.dialog.getActivity(), this.dialog.folderId, newFolderName, this.dialog.folderName);  
			}
		}
		UserCollectionActivity.access$500((UserCollectionActivity)this.dialog.getActivity(), editText);
	}
}
