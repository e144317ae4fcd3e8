/*
 * On OK, erases every saved search query kept by the app's suggestion provider, then confirms with
 * a toast.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;
import android.widget.Toast;

final class SearchHistoryClearListener implements DialogInterface.OnClickListener 
{
	private final SearchHistoryDialog dialog;
	
	SearchHistoryClearListener(SearchHistoryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// The authority and DATABASE_MODE_QUERIES must match the suggestion provider's own setup,
		// or clearHistory clears a different store from the one the provider reads.
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(AppController.getInstance().getApplicationContext(),
														   "com.cydario.app.contentProviders.AppSuggestionProvider",
														   SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
		suggestions.clearHistory();
		
		Toast.makeText(AppController.getInstance().getApplicationContext(), "Search history cleared", Toast.LENGTH_SHORT).show();
	}
}
