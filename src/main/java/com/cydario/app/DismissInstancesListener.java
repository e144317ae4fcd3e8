/*
 * OK handler for the instances dialog; it does nothing, so pressing OK just closes the dialog.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class DismissInstancesListener implements DialogInterface.OnClickListener {
	
	final CollectionInstancesDialog dialog;
	
	DismissInstancesListener(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
}
