package com.cydario.app;

/**
 * Tears down the activity's ad view after the activity pauses.
 */
final class SubmitterAdTeardownRunnable implements Runnable
{
	/**
	 * Held strongly, so the activity stays reachable until this runnable runs.
	 */
	private final SubmitterContributorActivity activity;
	
	SubmitterAdTeardownRunnable(SubmitterContributorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{	
		SubmitterContributorActivity.destroyAdView(activity);
	}
}
