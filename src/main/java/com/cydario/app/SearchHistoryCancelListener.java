/*
 * Cancel handler for the search-history dialog that leaves saved queries untouched; the
 * AlertDialog closes on its own.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class SearchHistoryCancelListener implements DialogInterface.OnClickListener 
{
	private final SearchHistoryDialog dialog;
	
	SearchHistoryCancelListener(SearchHistoryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
			
	}
}
