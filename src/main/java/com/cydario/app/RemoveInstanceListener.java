/*
 * Removes a copy when the remove icon on its row is tapped. It builds the copy's DELETE URL from
 * the row's tag map and starts a DeleteInstanceTask. It then shows a progress dialog and takes the
 * row out of the table at once.
 */
package com.cydario.app;

import android.app.ProgressDialog;
import android.view.View;

import java.util.HashMap;

final class RemoveInstanceListener implements View.OnClickListener {
	final CollectionInstancesDialog dialog;
	
	RemoveInstanceListener(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The icon's parent must be the row whose tag holds InstanceId, FolderId and ReleaseId.
		View parent = (View) v.getParent();
		HashMap instanceMap = (HashMap) parent.getTag();		
		String folderId = String.valueOf((int)instanceMap.get("FolderId"));
		String instanceId = String.valueOf((int) instanceMap.get("InstanceId"));
		String releaseId = String.valueOf((int) instanceMap.get("ReleaseId"));
		String removalUrl = String.format("%s/users/%s/collection/folders/%s/releases/%s/instances/%s", DiscogsUrls.API, AppController.getInstance().getUserName(), folderId, releaseId, instanceId);
		dialog.deleteTask = new DeleteInstanceTask(dialog, (byte)0);
		dialog.deleteTask.execute(new String[]{removalUrl, folderId, instanceId});
		dialog.progressDialog = new ProgressDialog(dialog.getActivity());
		dialog.progressDialog.setMessage("Please wait...");
		dialog.progressDialog.setCancelable(false);
		dialog.progressDialog.show();
		// The row is removed before the request finishes, so DeleteInstanceResultRunnable can
		// count the rows that remain.
		dialog.instanceTable.removeView(parent);
		dialog.instanceTable.invalidate();
	}
	
}
