/*
 * Dialog that lists each copy of one release in the user's collection as a table row, each with a
 * folder spinner and a remove icon, plus a button to add another copy. The rows, the listeners and
 * the three request tasks all work on this fragment's fields: the database, the folder name list
 * and id map, the current instance, the progress dialog, and the last request and response.
 * onCreateDialog loads folders and copies from the local database, and onDestroyView cancels
 * running tasks and releases them all.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cydario.app.models.CollectionItem;
import com.cydario.app.model.CollectionFolder;
import com.cydario.app.parcelable.ParcelableUserCollectionHolder;
import com.cydario.app.utils.CollectionDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CollectionInstancesDialog extends DialogFragment {
	
	private List folders;
	/**
	 * Folder names shown in every row's spinner, in database order and without All;
	 * AddInstanceResultRunnable uses it too.
	 */
	List folderNames = new ArrayList();
	/**
	 * Maps folder id to name and still includes All; the spinners select by name through it, and
	 * FolderSelectedListener maps a chosen name back to an id.
	 */
	Map folderIdToName = new HashMap();
	private List instances;
	private TextView titleView;
	TableLayout instanceTable;
	private Button addCopyButton;
	/**
	 * Set to this in onCreateDialog and cleared in onDestroyView; the delete result uses it to
	 * dismiss the dialog.
	 */
	CollectionInstancesDialog self;
	CollectionDatabase database;
	/**
	 * The copy passed in the arguments; the add and change-folder tasks overwrite its ids and
	 * folder before storing it.
	 */
	CollectionItem instance;
	/**
	 * Created before each request, either by a task or by RemoveInstanceListener, and closed by
	 * dismissProgress; a newer one replaces the reference.
	 */
	ProgressDialog progressDialog;
	Bitmap removeIcon;	
	
	/**
	 * Each task field holds the running request of its kind; the task clears it in onPostExecute,
	 * and onDestroyView cancels it.
	 */
	DeleteInstanceTask deleteTask;
	ChangeFolderTask changeFolderTask;
	AddInstanceTask addInstanceTask; 
	
    org.scribe.model.Response response;
    OAuthRequest request;
	
	public View.OnClickListener removeClickListener;
	public AdapterView.OnItemSelectedListener folderSelectedListener;
	public View.OnClickListener addCopyClickListener;
	
	
	/**
	 * The listeners are built once per fragment and shared by every row and by the add button.
	 */
	public CollectionInstancesDialog() {
		removeClickListener = new RemoveInstanceListener(this);
		folderSelectedListener = new FolderSelectedListener(this);
		addCopyClickListener = new AddInstanceClickListener(this);
	}
	
	/**
	 * The null check lets both the result handlers and onDestroyView call this; a second call does
	 * nothing.
	 */
	final void dismissProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {		
		self = this;
		
		database = new CollectionDatabase(AppController.getInstance().getApplicationContext());
		folders = database.getAllFolders();
		// Both folder structures are filled from the same rows, so each name in folderNames has an
		// id in folderIdToName.
		for(Iterator iter = folders.iterator(); iter.hasNext();) {
			CollectionFolder folder = (CollectionFolder) iter.next();			
			this.folderNames.add(folder.name);
			this.folderIdToName.put(folder.id, folder.name);
		}
		// Removes the first All entry from the spinner choices, so a copy cannot be moved there;
		// All stays in folderIdToName.
		this.folderNames.remove("All");		
				
		titleView = new TextView(this.getActivity());
		titleView.setText(R.string.collection_instances_title);		
		titleView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setPadding(20, 20, 20, 20);	
		titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
		titleView.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
		.setCustomTitle(titleView)
		.setPositiveButton(android.R.string.ok, new DismissInstancesListener(this));		
		removeIcon = AppController.getInstance().cancelIcon;
		
		View view = this.getActivity().getLayoutInflater().inflate(R.layout.collection_dialog_layout, null);
		instanceTable = (TableLayout) view.findViewById(R.id.instanceViewTableLayout);		
		// The rows' spinners share one id: a state restored after a rotation would put every row in
		// one folder and move copies, so the rows keep no state.
		instanceTable.setSaveFromParentEnabled(false);
		addCopyButton = (Button) view.findViewById(R.id.addCopyButton);
		addCopyButton.setTypeface(AppController.getInstance().getTypeface("light"));
		addCopyButton.setText(R.string.addInstanceCopy);
		addCopyButton.setOnClickListener(addCopyClickListener);
		
		// The copies come from the local database by the "Release Id" argument; the current
		// instance comes from the "ParcelableReleaseHolder" argument.
		this.instances = database.getReleasesByReleaseId((long) this.getArguments().getInt("Release Id"));
		this.instance = ((ParcelableUserCollectionHolder) this.getArguments().getParcelable("ParcelableReleaseHolder")).collectionItem;
				
		// One row per stored copy, built the same way as in AddInstanceResultRunnable.
		for(int i = 0; i < this.instances.size(); i++) {
			Map instanceMap = new HashMap();		
			View addView = this.getActivity().getLayoutInflater().inflate(R.layout.collection_instances_add_view, null);
			
			TextView folderLabel = (TextView) addView.findViewById(R.id.folderText);
			folderLabel.setTypeface(AppController.getInstance().getTypeface("light"));
			folderLabel.setText("FOLDER");
						
			Spinner foldersSpinner = (Spinner) addView.findViewById(R.id.foldersNameSpinner);
			ArrayAdapter dataAdapter = new ArrayAdapter(this.getActivity(), R.layout.collection_folders_spinner_item, this.folderNames);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			foldersSpinner.setAdapter(dataAdapter);
			foldersSpinner.setSelection(dataAdapter.getPosition(this.folderIdToName.get(((CollectionItem) this.instances.get(i)).folderId)), false);
			foldersSpinner.setOnItemSelectedListener(folderSelectedListener);
			
			ImageView imageView = (ImageView) addView.findViewById(R.id.removeRowView);
			imageView.setImageBitmap(removeIcon);
			imageView.setOnClickListener(removeClickListener);
			
			// The tag map is the only link from a row back to its copy, and the listeners read
			// these three keys.
			instanceMap.put("InstanceId", ((CollectionItem) this.instances.get(i)).instanceId);
			instanceMap.put("FolderId", ((CollectionItem) this.instances.get(i)).folderId);
			instanceMap.put("ReleaseId", ((CollectionItem) this.instances.get(i)).releaseId);
			addView.setTag(instanceMap);
			instanceTable.addView(addView);
		}
				
		builder.setView(view);
		return builder.create();
	}
	
	@Override
	public void onDestroyView() {
		// The progress dialog is closed first, so it does not outlive the view.
		this.dismissProgress();
		// A request still running is cancelled, as its result handler reads the fields cleared
		// below.
		if(this.changeFolderTask != null) {
			this.changeFolderTask.cancel(true);
			this.changeFolderTask = null;
		}
		if(this.deleteTask != null) {
			this.deleteTask.cancel(true);
			this.deleteTask = null;
		}
		if(this.addInstanceTask != null) {
			this.addInstanceTask.cancel(true);
			this.addInstanceTask = null;
		}
		// Closed only once, because the field is then set to null.
		if(this.database != null) {
			this.database.close();
			this.database = null;
		}
		if(this.folders != null) {
			this.folders.clear();
			this.folders = null;
		}
		if(this.folderNames != null) {
			this.folderNames.clear();
			this.folderNames = null;
		}
		if(this.instances != null) {
			this.instances.clear();
			this.instances = null;
		}
		if(this.folderIdToName != null) {
			this.folderIdToName.clear();
			this.folderIdToName = null;
		}
		if(this.instance != null) {
			this.instance = null;
		}
		if(this.response != null) {
			this.response = null;
		}
		if(this.request != null) {
			this.request = null;
		}
		if(this.removeIcon != null) {
			this.removeIcon = null;
		}
		// dismiss is called while the view is being destroyed, allowing state loss as the activity
		// may be going away with the dialog open (a rotation); self is then set to null so this
		// runs only once.
		if(this.self != null) {
			this.self.dismissAllowingStateLoss();
			this.self = null;
		}
		super.onDestroyView();
	}
}
