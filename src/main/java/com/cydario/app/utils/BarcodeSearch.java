/*
 * Builds a "barcode=" query from the scanned value and opens SearchActivity with it in the
 * "search.string" extra.
 */
package com.cydario.app.utils;

import android.content.Intent;

import com.cydario.app.AppController;
import com.cydario.app.SearchActivity;

public final class BarcodeSearch {
	private String barcode;
	String query;

	public BarcodeSearch(String barcode) {
		this.barcode = barcode;
	}

	public final void startSearch() {
		query = "barcode=" + barcode;

		// search on a new activity
		Intent intent = new Intent(AppController.getInstance().getApplicationContext(), SearchActivity.class);
		intent.putExtra("search.string", query);  
		// NEW_TASK is needed because the start comes from the application context, not an
		// activity; CLEAR_TASK also removes the task's existing activities.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  
		AppController.getInstance().getApplicationContext().startActivity(intent);
	}
}
