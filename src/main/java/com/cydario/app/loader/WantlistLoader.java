/*
 * Holds the shared state of a wantlist load: start stores the activity and database, then runs
 * WantlistFetchTask, which reads and writes these fields directly, fills pages and items, and
 * stores the items in the database.
 */
package com.cydario.app.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.cydario.app.SelectionListener;
import com.cydario.app.utils.WantlistDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the whole wantlist page by page through WantlistFetchTask and stores it in the given
 * database.
 */
public class WantlistLoader {
	private static final String TAG = WantlistLoader.class.getSimpleName();

	public SelectionListener host;
	String title;
	private int statusCode;
    public Context context;
    ProgressDialog progressDialog;
	public List pages = new ArrayList();
    public final List items = new ArrayList();
    public WantlistDatabase database;
	public WantlistFetchTask task;
    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;

	public WantlistLoader(SelectionListener host, String title)
    {
		this.host = host;
		this.title = title;
	}

	/**
	 * Clearing the field after dismiss lets a second call do nothing.
	 */
	public final void dismissProgress() {
		//Dismissing progress dialog
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

    /**
     * The context is set before execute because the task's onPreExecute builds its dialog from it.
     */
    public final void start(Activity activity, String url, WantlistDatabase database) {
        this.context = activity;
        this.database = database;

        statusCode = 0;
        //Start loading wantlist
        task = new WantlistFetchTask(this);
        task.execute(url);
    }
}
