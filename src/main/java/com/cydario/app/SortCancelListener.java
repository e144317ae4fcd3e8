/*
 * Cancel handler for the collection sort dialog. It does nothing, so unlike OK it never calls
 * access$300 to apply a sort.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class SortCancelListener implements DialogInterface.OnClickListener {
	final CollectionSortDialog dialog;
	SortCancelListener(CollectionSortDialog instance) {
		dialog = instance;
	}
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		
	}
}
