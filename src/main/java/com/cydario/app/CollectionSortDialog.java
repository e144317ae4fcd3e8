/*
 * Builds the collection sort dialog: a spinner of sort fields and ASC/DESC radio buttons under a
 * styled custom title. OK is handled by SortOkListener and Cancel by SortCancelListener. The
 * spinner's adapter and item listener are static fields of UserCollectionActivity, so they must
 * exist before the dialog is created, and every instance of the dialog shares them.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

public final class CollectionSortDialog extends DialogFragment {
	public static CollectionSortDialog newInstance () {
    	return new CollectionSortDialog();
	}
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.wantlist_sort_dialog_layout, null);
		Spinner spinner = (Spinner) layout.findViewById(R.id.sortSpinner);
		// The dropdown resource is set on the shared static adapter each time the dialog is built,
		// so it also affects any other spinner using that adapter.
		UserCollectionActivity.sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(UserCollectionActivity.sortAdapter);
		spinner.setOnItemSelectedListener(UserCollectionActivity.sortSelectedListener);
		// The button texts are fixed here. SortOkListener later sets order 1 if the DESC button is
		// checked and 0 otherwise.
		RadioButton ascButton = (RadioButton) layout.findViewById(R.id.ascRadioButton);
		ascButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		ascButton.setText("ASC");
		RadioButton descButton = (RadioButton) layout.findViewById(R.id.descRadioButton);
		descButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		descButton.setText("DESC");
		TextView title = new TextView(getActivity());
	    title.setText(R.string.sortCollection);
	    title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    title.setGravity(Gravity.CENTER_HORIZONTAL);
	    title.setPadding(10, 10, 10, 10);
	    title.setTypeface(AppController.getInstance().getTypeface("regular"));
	    title.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
		builder.setView(layout);
		builder.setCustomTitle(title)
				.setPositiveButton(android.R.string.ok, new SortOkListener(this))
				.setNegativeButton(android.R.string.cancel, new SortCancelListener(this));
		
		return builder.create();
    }
}
