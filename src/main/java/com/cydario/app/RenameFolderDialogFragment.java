/*
 * Builds the rename-folder dialog around an EditText pre-filled with the current name. The caller
 * sets the folder's name and id with access$100 before showing the dialog, and onCreateDialog
 * reads them back from the arguments. RenameOkListener then compares the typed text with
 * folderName and sends folderId with the new name. Both listeners get the same EditText.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class RenameFolderDialogFragment extends DialogFragment {
	String folderName;
	int folderId;

	public static RenameFolderDialogFragment newInstance () {
		return new RenameFolderDialogFragment();
	}

	/**
	 * This must run before the dialog is shown: without arguments, getArguments() returns null and
	 * onCreateDialog throws.
	 */
	static void access$100(RenameFolderDialogFragment fragment, String folderName, int folderId) {
		fragment.folderName = folderName;
		fragment.folderId = folderId;
		// Kept in the arguments too, which a dialog rebuilt after a rotation gets back
		Bundle args = new Bundle();
		args.putString("folderName", folderName);
		args.putInt("folderId", folderId);
		fragment.setArguments(args);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		folderName = getArguments().getString("folderName");
		folderId = getArguments().getInt("folderId");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.rename_folder_dialog_layout, null);
		EditText editText = (EditText) layout.findViewById(R.id.renameFolderEditText);
		editText.setTypeface(AppController.getInstance().getTypeface("regular"));
		editText.setText(folderName);
		// Selecting all on focus lets the user replace the old name by typing, without deleting it
		// first.
		editText.setSelectAllOnFocus(true);
		// The custom title is built the same way as in the other folder dialogs, with the rename
		// string.
		TextView title = new TextView(getActivity());
	    title.setText(R.string.rename_folder);
	    title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    title.setGravity(Gravity.CENTER_HORIZONTAL);
	    title.setPadding(10, 10, 10, 10);
	    title.setTypeface(AppController.getInstance().getTypeface("regular"));
	    title.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
		builder.setView(layout);
		builder.setCustomTitle(title)
				.setPositiveButton(android.R.string.ok, new RenameOkListener(this, editText))
				.setNegativeButton(android.R.string.cancel, new RenameCancelListener(this, editText));
		
		return builder.create();
    }
}
