/*
 * No-op Cancel handler for the recent-history dialog: the history stays, and the AlertDialog
 * dismisses itself after the click.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class RecentHistoryCancelListener implements DialogInterface.OnClickListener 
{
	private final RecentHistoryDialog dialog;
	
	RecentHistoryCancelListener(RecentHistoryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

	}
}
