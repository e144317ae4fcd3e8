/*
 * Builds the dialog for sorting master release versions. It uses the wantlist_sort_dialog_layout
 * layout, a spinner wired to the static adapter and listener of MasterReleaseVersionsActivity, ASC
 * and DESC radio buttons, and a styled custom title. OK goes to SortDialogPositiveListener, which
 * reads the DESC button and re-sorts the host activity. Cancel does nothing. The static adapter
 * must be set before the dialog is shown, and the host must be a MasterReleaseVersionsActivity.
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

public final class VersionsSortDialog extends DialogFragment {

	public static VersionsSortDialog newInstance() {
		return new VersionsSortDialog();
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Build the dialog and set up the button click handlers
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		final LayoutInflater inflater = getActivity().getLayoutInflater();
		// With a null root the view is inflated without parent layout params. It is then handed to
		// the builder.
		final View dialogView = inflater.inflate(R.layout.wantlist_sort_dialog_layout, null);

		final Spinner sortSpinner = (Spinner) dialogView.findViewById(R.id.sortSpinner);
		// The adapter is shared and static, so this drop-down setting applies wherever else it is
		// used.
		MasterReleaseVersionsActivity.sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sortSpinner.setAdapter(MasterReleaseVersionsActivity.sortAdapter);

		// Spinner choices go straight to the activity's static listener, not through this dialog.
		sortSpinner.setOnItemSelectedListener(MasterReleaseVersionsActivity.sortSelectionListener);

		// Set up the sort order radio buttons
		final RadioButton ascRadioButton = (RadioButton) dialogView.findViewById(R.id.ascRadioButton);
		ascRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		// The labels are set in code. The positive listener tells them apart by view id, not by
		// text.
		ascRadioButton.setText("ASC");

		final RadioButton descRadioButton = (RadioButton) dialogView.findViewById(R.id.descRadioButton);
		descRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
		descRadioButton.setText("DESC");

		// Create custom title
		final TextView titleText = new TextView(getActivity());
		titleText.setText(R.string.sortMasterVersions);
		titleText.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setPadding(10, 10, 10, 10);
		titleText.setTypeface(AppController.getInstance().getTypeface("regular"));
		titleText.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

		// Set the view
		builder.setView(dialogView);

		// Set custom title
		builder.setCustomTitle(titleText);

		// Both listeners get this fragment. The positive one uses it to reach the host activity.
		builder.setPositiveButton(android.R.string.ok, new SortDialogPositiveListener(this)).setNegativeButton(android.R.string.cancel, new SortDialogNegativeListener(this));
		return builder.create();
	}
}
