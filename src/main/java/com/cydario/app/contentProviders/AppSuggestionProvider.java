/*
 * Stores recent search queries for suggestions, registering this provider's authority string with
 * query-only database mode.
 */
package com.cydario.app.contentProviders;

import android.content.SearchRecentSuggestionsProvider;

public class AppSuggestionProvider extends SearchRecentSuggestionsProvider
{
	public AppSuggestionProvider()
	{
		this.setupSuggestions("com.cydario.app.contentProviders.AppSuggestionProvider", DATABASE_MODE_QUERIES);
	}
}// end AppSuggestionProvider class
