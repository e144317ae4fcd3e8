/*
 * Builds the sort dialog for LabelReleasesActivity: a spinner bound to the activity's static
 * sortAdapter and sortSelectedListener, ASC and DESC radio buttons, a custom centred title, and OK
 * and Cancel buttons. The spinner reports each selection straight to the shared static listener as
 * soon as an item is picked, while OK hands this fragment to LabelReleasesSortOkListener and
 * Cancel hands it to NoopClickListener.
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

/** 
 * Displays the label releases sorting options dialog.
 * Allows the user to pick a sort field and ascending or descending order.
 */
public final class LabelReleasesSortDialog extends DialogFragment {
																						  		
																						  		/**
																						  		 * Returns a fresh fragment with no arguments; the
																						  		 * dialog keeps no state of its own beyond its views.
																						  		 */
																						  		public static LabelReleasesSortDialog newInstance() {
																						  																																							return new LabelReleasesSortDialog();
																						  		}
																						  		
																						  		/**
																						  		 * Builds the dialog each time the fragment needs
																						  		 * one, inflating a new view but reusing the same
																						  		 * static adapter and listener, so the spinner's
																						  		 * entries and selection handling are the same for
																						  		 * every dialog.
																						  		 */
																						  		@Override
																						  		public final Dialog onCreateDialog(Bundle savedInstanceState) {
																						  																																							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
																						  																																							LayoutInflater layoutInflater = getActivity().getLayoutInflater();
																						  																																							// Inflates R.layout.wantlist_sort_dialog_layout,
																						  																																							// which must provide the sortSpinner, ascRadioButton
																						  																																							// and descRadioButton ids; an absent id gives null
																						  																																							// and the calls below throw.
																						  																																							View view = layoutInflater.inflate(R.layout.wantlist_sort_dialog_layout, null);
																						  																																							Spinner sortSpinner = (Spinner) view.findViewById(R.id.sortSpinner);
																						  																																							// sortAdapter is static on LabelReleasesActivity, so
																						  																																							// this drop-down setting applies to every spinner
																						  																																							// using it; it must be non-null when the dialog is
																						  																																							// created.
																						  																																							LabelReleasesActivity.sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																						  																																							sortSpinner.setAdapter(LabelReleasesActivity.sortAdapter);
																						  																																							sortSpinner.setOnItemSelectedListener(LabelReleasesActivity.sortSelectedListener);
																						  																																							RadioButton ascRadioButton = (RadioButton) view.findViewById(R.id.ascRadioButton);
																						  																																							ascRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
																						  																																							// The radio labels are literal strings rather than
																						  																																							// string resources.
																						  																																							ascRadioButton.setText("ASC");
																						  																																							RadioButton descRadioButton = (RadioButton) view.findViewById(R.id.descRadioButton);
																						  																																							descRadioButton.setTypeface(AppController.getInstance().getTypeface("condensed"));
																						  																																							descRadioButton.setText("DESC");
																						  			
																						  																																							// Custom title for the dialog
																						  																																							TextView title = new TextView(getActivity());
																						  																																							// The title view replaces the builder's default
																						  																																							// title and is styled with medium text, centred, the
																						  																																							// regular typeface and the holo_blue_dark colour.
																						  																																							title.setText(R.string.sortlabelReleases);
																						  																																							title.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
																						  																																							title.setGravity(Gravity.CENTER_HORIZONTAL);
																						  																																							// setPadding takes pixels, so the 10-pixel padding
																						  																																							// is not scaled for screen density.
																						  																																							title.setPadding(10, 10, 10, 10);
																						  																																							title.setTypeface(AppController.getInstance().getTypeface("regular"));
																						  																																							title.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
																						  			
																						  																																							// The inflated view becomes the dialog body; both
																						  																																							// button listeners are given this fragment.
																						  																																							builder.setView(view);
																						  																																							builder.setCustomTitle(title)
                                                                                             																																	 																		   		   .setPositiveButton(android.R.string.ok, new LabelReleasesSortOkListener(this))
                                                                                             																																	 																		   		   .setNegativeButton(android.R.string.cancel, new NoopClickListener(this));
																						  																																							// create() builds the dialog without showing it; the
																						  																																							// DialogFragment shows the returned dialog.
																						  																																							return builder.create();
																						  		}
}
