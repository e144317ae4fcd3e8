/*
 * Posted when UserFetchTask fails. It swaps the activity's content for the reload layout, styles
 * its message and button, and dismisses the progress dialog if one exists.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class SubmitterReloadViewRunnable implements Runnable
{
	private final UserFetchTask task;
	
	SubmitterReloadViewRunnable(UserFetchTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{	
		task.activity.setContentView(R.layout.reload_view_layout);
	    	
    	TextView reloadDataTextView = (TextView)task.activity.findViewById(R.id.reloadText);
    	reloadDataTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
    	reloadDataTextView.setText(task.activity.getString(R.string.reloadText).toUpperCase());
    	
    	Button reloadDataButton = (Button)task.activity.findViewById(R.id.reloadButton);
    	reloadDataButton.setTypeface(AppController.getInstance().getTypeface("light"));
    	reloadDataButton.setText(R.string.reload);
    	
    	// The null check skips dismissal when the activity has no progress dialog.
    	if(task.activity.progressDialog != null)
		{
			task.activity.dismissProgressDialog();
		}
	}
}
