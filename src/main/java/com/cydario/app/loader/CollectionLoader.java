/*
 * Holds shared state for a two-stage collection load: start runs FolderListTask, which on success
 * starts ReleaseListTask; both tasks read and write these fields directly and collect results in
 * folders, pages and items.
 */
package com.cydario.app.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cydario.app.SelectionListener;
import com.cydario.app.utils.CollectionDatabase;

import java.util.ArrayList;
import java.util.List;

public class CollectionLoader {
	private static final String TAG = CollectionLoader.class.getSimpleName();

	public SelectionListener host;
	String title;

	public Context context;
	ProgressDialog progressDialog;
    public List folders = new ArrayList();
    public List pages = new ArrayList();
    public List items = new ArrayList();

    /**
     * Written by the tasks: -1 on failure, 900 for an empty collection, else the last HTTP code.
     */
    int statusCode;

	public FolderListTask task;
    public ReleaseListTask releaseTask;
    public CollectionDatabase listener;

    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;


	public CollectionLoader(SelectionListener host, String title) {
		this.host = host;
		this.title = title;
	}

	public final void dismissProgress() {
		//Dismissing progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * Fields are set before execute because FolderListTask's onPreExecute reads context for its
     * dialog.
     */
    public final void start(Activity activity, String url, CollectionDatabase listener) {
        this.context = activity;
        this.listener = listener;

        //Start loading folders
        task = new FolderListTask(this);
        task.execute(url);
    }
}
