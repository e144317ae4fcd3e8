/*
 * Replaces the whole contributor screen with the network-unavailable layout and shows its message
 * upper-cased in the condensed typeface; it writes views, so it must run on the UI thread.
 */
package com.cydario.app;

import android.widget.TextView;

final class SubmitterNetworkUnavailableRunnable implements Runnable
{
	private final SubmitterContributorActivity activity;
	
	SubmitterNetworkUnavailableRunnable(SubmitterContributorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
    	activity.setContentView(R.layout.network_unavailable_layout);
    	
    	TextView networkAlertText = (TextView)activity.findViewById(R.id.networkUnavailableText);
    	networkAlertText.setTypeface(AppController.getInstance().getTypeface("condensed"));
    	networkAlertText.setText(activity.getString(R.string.network_unavailable).toUpperCase());
	}
}
