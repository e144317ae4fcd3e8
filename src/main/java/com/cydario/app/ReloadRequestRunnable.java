package com.cydario.app;

/**
 * Re-runs the activity's search, for example from the reload button.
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
		activity.performSearch();
	}
}
