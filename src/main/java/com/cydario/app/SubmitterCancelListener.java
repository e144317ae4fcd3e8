/*
 * When the dialog it is attached to is cancelled, stops the fetch with cancelLoadTask and then
 * finishes the contributor activity.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class SubmitterCancelListener implements DialogInterface.OnCancelListener
{
	private final SubmitterContributorActivity activity;
	
	SubmitterCancelListener(SubmitterContributorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		activity.cancelLoadTask();
		activity.finish();		
	}
}
