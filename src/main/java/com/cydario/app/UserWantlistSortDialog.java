/*
 * Builds the wantlist sort dialog: a spinner for the sort field and ASC and DESC radio buttons
 * inflated from wantlist_sort_dialog_layout, under a centred custom title. The spinner uses
 * UserWantlistActivity's static sortAdapter and sortSelectionListener, so the field choice is
 * handled by that activity. OK runs SortDialogOkListener, which stores 1 in
 * UserWantlistActivity.sortOrder when DESC is checked and 0 otherwise, then passes sortField and
 * sortOrder to UserWantlistActivity.access$100. Cancel's listener does nothing, so the button only
 * closes the dialog.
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

public final class UserWantlistSortDialog extends DialogFragment {
	public UserWantlistSortDialog() {
		super();
	}
	
	/**
	 * Takes no arguments, so the dialog keeps no state of its own; what it shows comes from
	 * UserWantlistActivity's static fields.
	 */
	public static UserWantlistSortDialog newInstance() {
		return new UserWantlistSortDialog();
	}
	
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
	    LayoutInflater dialogInflater = getActivity().getLayoutInflater();

	    // Pass null as the parent view because its going in the dialog layout
	    View dialogView = dialogInflater.inflate(R.layout.wantlist_sort_dialog_layout, null);
	    Spinner sortSpinner = (Spinner) dialogView.findViewById(R.id.sortSpinner);
	    // The drop-down resource is set on the shared static adapter, so the change applies to any
	    // spinner that uses it.
	    UserWantlistActivity.sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sortSpinner.setAdapter(UserWantlistActivity.sortAdapter);
	    sortSpinner.setOnItemSelectedListener(UserWantlistActivity.sortSelectionListener);
	    
	    RadioButton ascRadioButton = (RadioButton) dialogView.findViewById(R.id.ascRadioButton);
	    ascRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
	    ascRadioButton.setText("ASC");
	    
	    RadioButton descRadioButton = (RadioButton) dialogView.findViewById(R.id.descRadioButton);
	    descRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
	    descRadioButton.setText("DESC");
	    
	    TextView dialogTitle = new TextView(getActivity());
	    dialogTitle.setText(R.string.sortWantlist);
	    dialogTitle.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
	    dialogTitle.setGravity(Gravity.CENTER_HORIZONTAL);
	    dialogTitle.setPadding(10, 10, 10, 10);
	    // setTypeface comes after setTextAppearance so that the custom font replaces any typeface
	    // the appearance sets.
	    dialogTitle.setTypeface(AppController.getInstance().getTypeface("regular"));
	    dialogTitle.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
	    dialogBuilder.setView(dialogView);
	    dialogBuilder.setCustomTitle(dialogTitle).setPositiveButton(android.R.string.ok, new SortDialogOkListener(this))
		.setNegativeButton(android.R.string.cancel, new SortDialogCancelListener(this));      
	      
	    return dialogBuilder.create();
	  }
}
