/*
 * Click handler for AdvancedSearchActivity that appends a new search-parameter row to the
 * activity's addViewTable on every click. Each row has a spinner of parameter choices wired to the
 * activity's shared spinnerSelectedListener, a text field in the regular typeface, and a remove
 * icon whose RemoveViewClickListener is given this listener.
 */
package com.cydario.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

final class AddSearchRowListener implements View.OnClickListener {
																					final AdvancedSearchActivity			activity;
																					
																					AddSearchRowListener(AdvancedSearchActivity activity) {
																																										this.activity = activity;
																					}
																					
																					
																					@Override
																					public final void onClick(View view) {
																																										LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
																																										// Inflated with a null root, so the layout_
																																										// attributes on the row's root element are dropped
																																										// and addViewTable gives it default layout params;
																																										// each click makes a fresh row.
																																										View addView = layoutInflater.inflate(R.layout.advanced_search_add_view, null);
																																										Spinner spinner = (Spinner) addView.findViewById(R.id.addedParameterSpinner);
																																										// A new adapter is built per row from the
																																										// search_spinner_array string-array, using the
																																										// activity's context and the
																																										// advanced_search_spinner_item layout for the closed
																																										// spinner.
																																										ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity.context, R.array.search_spinner_array, R.layout.advanced_search_spinner_item);
																																										adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																																										spinner.setAdapter(adapter);
																																										spinner.setOnItemSelectedListener(activity.spinnerSelectedListener);
																																										EditText addedParameterEditText = (EditText) addView.findViewById(R.id.addedParameterEditText);
																																										addedParameterEditText.setTypeface(AppController.getInstance().getTypeface("regular"));
																																										ImageView removeRowView = (ImageView) addView.findViewById(R.id.removeRowView);
																																										removeRowView.setImageBitmap(activity.cancelIcon);
																																										removeRowView.setOnClickListener(new RemoveViewClickListener(this));
																																										// Rows are only ever appended here, so the table
																																										// grows by one row per click with no upper limit.
																																										activity.addViewTable.addView(addView);
																					}
}
