/*
 * Builds the create-folder dialog: a name EditText from create_folder_dialog_layout under a
 * centred custom title. Both button listeners get the same EditText. The OK listener reads the
 * typed name from it, and both listeners pass it on to UserCollectionActivity.access$500.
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

public final class CreateFolderDialogFragment extends DialogFragment {
	public static CreateFolderDialogFragment newInstance () {
		return new CreateFolderDialogFragment();
	}
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.create_folder_dialog_layout, null);
		EditText editText = (EditText) layout.findViewById(R.id.createFolderEditText);
		editText.setTypeface(AppController.getInstance().getTypeface("regular"));
		// A TextView built in code replaces the standard title so that it can use the app's
		// typeface and the holo_blue_dark colour. The padding values are pixels, not dp.
		TextView title = new TextView(getActivity());
	    title.setText(R.string.create_folder);
	    title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    title.setGravity(Gravity.CENTER_HORIZONTAL);
	    title.setPadding(10, 10, 10, 10);
	    title.setTypeface(AppController.getInstance().getTypeface("regular"));
	    title.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
		builder.setView(layout);
		builder.setCustomTitle(title)
		// Add action buttons
				.setPositiveButton(android.R.string.ok, new CreateFolderOkListener(this, editText))
				.setNegativeButton(android.R.string.cancel, new CreateFolderCancelListener(this, editText));
		
		return builder.create();
    }
}
