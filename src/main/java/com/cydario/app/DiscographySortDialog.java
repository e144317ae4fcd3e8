/*
 * Sort dialog for the artist discography, with a spinner of sort fields and radio buttons for
 * ascending and descending order. OK applies the sort through ApplySortListener, and Cancel does
 * nothing. The spinner's adapter and selection listener are static members of
 * ArtistReleasesPagerTabStripActivity, so the chosen field goes into the activity's static state.
 * The order is read from the radio buttons only when OK is pressed.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

public final class DiscographySortDialog extends DialogFragment {
	
	public static DiscographySortDialog newInstance() {
        return new DiscographySortDialog();
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		TextView titleView = null;
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.wantlist_sort_dialog_layout, null);
		Spinner sortSpinner = (Spinner) view.findViewById(R.id.sortSpinner);		
		
		//data binding step
		ArtistReleasesPagerTabStripActivity.sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortSpinner.setAdapter(ArtistReleasesPagerTabStripActivity.sortAdapter);
		sortSpinner.setOnItemSelectedListener(ArtistReleasesPagerTabStripActivity.sortSelectionListener);
		
		RadioButton ascRadioButton = (RadioButton) view.findViewById(R.id.ascRadioButton);
		ascRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		ascRadioButton.setText("ASC");
		// ApplySortListener finds this button by id and sorts descending only if it is checked; if
		// neither button is checked, the order is ascending.
		RadioButton descRadioButton = (RadioButton) view.findViewById(R.id.descRadioButton);
		descRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		descRadioButton.setText("DESC");
		
		titleView = new TextView(getActivity());
		titleView.setText(R.string.sortDiscography);
		titleView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setPadding(10, 10, 10, 10);
		titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
		titleView.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
				
		builder.setView(view);
		builder
			.setCustomTitle(titleView)
			.setPositiveButton(android.R.string.ok, new ApplySortListener(this))
			.setNegativeButton(android.R.string.cancel, new CancelSortListener(this));
		return builder.create();
	}

}
