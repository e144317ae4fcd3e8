package com.cydario.app;

/**
 * Tears down the activity's ad view after the activity pauses.
 */
final class ReloadRequestRunnable implements Runnable
{
	private final SubmitterContributorActivity activity;
	
	ReloadRequestRunnable(SubmitterContributorActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{	
		SubmitterContributorActivity.destroyAdView(activity);
	}
}
