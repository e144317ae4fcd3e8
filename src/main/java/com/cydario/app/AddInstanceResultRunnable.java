/*
 * Applies the result of an add-copy request on the UI thread. It first closes the progress dialog.
 * On HTTP 201 it stores the new copy in the local database and appends a table row for it, built
 * like the rows in onCreateDialog with a folder spinner, a remove icon and a tag map. On any other
 * result it shows an error toast.
 */
package com.cydario.app;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;

final class AddInstanceResultRunnable implements Runnable {
	
	final AddInstanceTask task;
	final Integer status;
	
	AddInstanceResultRunnable(final AddInstanceTask task, final Integer status) {
		this.task = task;
		this.status = status;
	}

	@Override
	public void run() {
		task.dialog.dismissProgress();
		
		// Only 201 Created counts as success, so -1 from a failed request and every other code
		// fall to the error toast.
		if(this.status == HttpStatus.SC_CREATED) {					
			task.dialog.database.insertRelease(task.dialog.instance);				
			Map instanceMap = new HashMap();		
			View addView = task.dialog.getActivity().getLayoutInflater().inflate(R.layout.collection_instances_add_view, null);
			
			
			TextView folderLabel = (TextView) addView.findViewById(R.id.folderText);
			folderLabel.setTypeface(AppController.getInstance().getTypeface("light"));
			folderLabel.setText("FOLDER");					
			Spinner foldersSpinner = (Spinner) addView.findViewById(R.id.foldersNameSpinner);
			ArrayAdapter dataAdapter = new ArrayAdapter(task.dialog.getActivity(), R.layout.collection_folders_spinner_item, task.dialog.folderNames);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			foldersSpinner.setAdapter(dataAdapter);
			// The row looks up the copy's folder name by id, then selects that name's position in
			// the list; a new copy's folderId is 1, as AddInstanceTask sets it.
			foldersSpinner.setSelection(dataAdapter.getPosition(task.dialog.folderIdToName.get(task.dialog.instance.folderId)), false);
			foldersSpinner.setOnItemSelectedListener(task.dialog.folderSelectedListener);				
			
			ImageView imageView = (ImageView) addView.findViewById(R.id.removeRowView);
			imageView.setImageBitmap(task.dialog.removeIcon);
			imageView.setOnClickListener(task.dialog.removeClickListener);
			
			// FolderSelectedListener and RemoveInstanceListener read these three tag keys back to
			// build their URLs.
			instanceMap.put("InstanceId", task.dialog.instance.instanceId);
			instanceMap.put("FolderId", task.dialog.instance.folderId);
			instanceMap.put("ReleaseId", task.dialog.instance.releaseId);
			addView.setTag(instanceMap);
			task.dialog.instanceTable.addView(addView);
			Toast.makeText(task.dialog.getActivity(), "Copy added to Collection", Toast.LENGTH_SHORT).show();						
		}
		else {
			Toast.makeText(task.dialog.getActivity(), "Error adding copy to Collection. Try again", Toast.LENGTH_SHORT).show();
		}		
	}
	
}
