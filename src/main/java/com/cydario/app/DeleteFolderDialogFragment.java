/*
 * Builds the delete confirmation dialog, whose message names the folder and whose OK button hands
 * the folder's id and name to DeleteOkListener. onCreateDialog reads both values from the fragment
 * arguments written by access$100. On a fragment shown without that call, getArguments() returns
 * null and onCreateDialog throws.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Confirmation dialog for deleting a folder; name and id are set with access$100 before it is
 * shown.
 */
public final class DeleteFolderDialogFragment extends DialogFragment {
	String folderName;
	int folderId;

	public static DeleteFolderDialogFragment newInstance () {
		return new DeleteFolderDialogFragment();
	}

	static void access$100(DeleteFolderDialogFragment fragment, String folderName, int folderId) {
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
		// Reading the values back here fills the fields again even on a new fragment instance,
		// where access$100 only ran on an earlier instance.
		folderName = getArguments().getString("folderName");
		folderId = getArguments().getInt("folderId");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.delete_folder_dialog_layout, null);
		TextView text = (TextView) layout.findViewById(R.id.deleteFolderDialogText);
		text.setTypeface(AppController.getInstance().getTypeface("regular"));
		// Example: the folder "Jazz" gives the message "Folder JAZZ will be deleted"; a null name
		// would throw here.
		text.setText(String.format("Folder %s will be deleted", folderName.toUpperCase()));
		TextView title = new TextView(getActivity());
	    title.setText(R.string.delete_folder);
	    title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    title.setGravity(Gravity.CENTER_HORIZONTAL);
	    title.setPadding(10, 10, 10, 10);
	    title.setTypeface(AppController.getInstance().getTypeface("regular"));
	    title.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
		builder.setView(layout);
		builder.setCustomTitle(title)
		// Add action buttons
				.setPositiveButton(android.R.string.ok, new DeleteOkListener(this))
				.setNegativeButton(android.R.string.cancel, new DeleteCancelListener(this));
		// Nothing is deleted here. Deletion starts only when DeleteOkListener passes the fields to
		// UserCollectionActivity.access$800.
		return builder.create();
    }
}
