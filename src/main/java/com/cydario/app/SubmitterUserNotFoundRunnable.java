/*
 * Shows the user-not-found layout with the HTTP status message and the server's error message,
 * both upper-cased in the condensed typeface.
 */
package com.cydario.app;

import android.widget.TextView;

final class SubmitterUserNotFoundRunnable implements Runnable
{
	private final UserFetchTask task;
	
	SubmitterUserNotFoundRunnable(UserFetchTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run() 
	{
    	task.activity.setContentView(R.layout.user_account_not_found);
    	
    	// The found views are stored back on the task's fields; statusText and errorMessage must
    	// already be non-null, or toUpperCase throws.
    	task.accountMessageView = (TextView)task.activity.findViewById(R.id.userAccountNotFoundMessage);
    	task.accountMessageView.setTypeface(AppController.getInstance().getTypeface("condensed"));
    	task.accountMessageView.setText(task.statusText.toUpperCase());
    	
    	task.bodyView = (TextView)task.activity.findViewById(R.id.userAccountNotFoundBodyText);
    	task.bodyView.setTypeface(AppController.getInstance().getTypeface("condensed"));
    	task.bodyView.setText(task.errorMessage.toUpperCase());
	}
}
