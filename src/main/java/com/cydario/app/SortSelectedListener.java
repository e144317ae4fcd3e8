/*
 * Spinner listener that turns the selected position into a sort field name and stores it in the
 * static LabelReleasesActivity.sortField, which every instance and reader shares.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

final class SortSelectedListener implements AdapterView.OnItemSelectedListener {
																									/**
																									 * Holds no state; all output goes to the static
																									 * field.
																									 */
																									SortSelectedListener() {
																																							
																									}
																									
																									
																									@Override
																									public final void onItemSelected(AdapterView parent, View view, int position, long id) {
																																							// Positions map by index: 0 Artist, 1 Title, 2 Year,
																																							// 3 CatNo, 4 Format, so the spinner's entries must
																																							// appear in that order; any other position, such as
																																							// 5, falls back to CatNo.
																																							switch (position) {
																																																		case 0: LabelReleasesActivity.sortField = "Artist";
																																																											break;
																																																			case 1: LabelReleasesActivity.sortField = "Title";
																																																											 break;
																																																			case 2: LabelReleasesActivity.sortField = "Year";
																																																											 		break;
																																																			case 3: LabelReleasesActivity.sortField = "CatNo";
																																																										break;
																																																			case 4: LabelReleasesActivity.sortField = "Format";
																																																										 break;

																																																			default: LabelReleasesActivity.sortField = "CatNo"; break;
																																							}
																									}
																									
																									
																									/**
																									 * With nothing selected, sortField keeps its last
																									 * value.
																									 */
																									@Override
																									public final void onNothingSelected(AdapterView parent) {
																									  																				
																									}
}
