/*
 * Handles the add-copy button: builds the URL that adds the dialog's release to folder 1 of the
 * user's collection, then starts an AddInstanceTask on it.
 */
package com.cydario.app;

import android.view.View;

final class AddInstanceClickListener implements View.OnClickListener {
	final CollectionInstancesDialog dialog;
	
	AddInstanceClickListener(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String addUrl = String.format("%s/users/%s/collection/folders/%s/releases/%s", DiscogsUrls.API, AppController.getInstance().getUserName(), 1, this.dialog.getArguments().getInt("Release Id"));
		this.dialog.addInstanceTask = new AddInstanceTask(this.dialog, (byte)0);
		this.dialog.addInstanceTask.execute(new String[]{addUrl});
	}
	
}
