/*
 * Moves a copy to another folder when its row's spinner selection changes. It maps the chosen
 * folder name back to an id, reads the row's tag map, then starts a ChangeFolderTask on the copy's
 * instance URL.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class FolderSelectedListener implements AdapterView.OnItemSelectedListener {

	final CollectionInstancesDialog dialog;
	
	FolderSelectedListener(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String folderName = (String) parent.getItemAtPosition(position);
		Set folderEntries = dialog.folderIdToName.entrySet();
		// Folder 1 is used if no name matches; if several ids share the name, the last one in the
		// map's iteration order is used.
		int folderKeyToSelect = 1;
		for(Iterator iter = folderEntries.iterator(); iter.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iter.next();
			int value = (int) entry.getKey();
			if(((String) entry.getValue()).equals(folderName)) {
				folderKeyToSelect = value;
			}
		}
		// The spinner's parent must be the row view that carries the tag map.
		View instanceView = (View) parent.getParent();
		HashMap instanceMap = (HashMap) instanceView.getTag();		
		int folderId = (int)instanceMap.get("FolderId");
		int instanceId = (int) instanceMap.get("InstanceId");
		int releaseId = (int) instanceMap.get("ReleaseId");
		// The URL uses the FolderId stored in the row's tag, while the new folder goes in the
		// request body.
		String instanceUrl = String.format("%s/users/%s/collection/folders/%s/releases/%s/instances/%s", DiscogsUrls.API, AppController.getInstance().getUserName(), folderId, releaseId, instanceId);
		dialog.changeFolderTask = new ChangeFolderTask(dialog, (byte)0);
		dialog.changeFolderTask.execute(new String[]{instanceUrl, String.valueOf(folderKeyToSelect), String.valueOf(instanceId)});
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
