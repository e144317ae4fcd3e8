package com.cydario.app;

import android.content.Intent;
import android.view.View;

import java.util.Locale;

/**
 * Builds the advanced search query from the chosen type and the parameter rows, and opens the
 * search results with it.
 */
final class StartSearchClickListener implements View.OnClickListener {
	final AdvancedSearchActivity activity;

	StartSearchClickListener(AdvancedSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final String query;
		// Artist and label searches take only the main text, as the name; the other types take
		// every parameter row, and an empty row only leaves an empty parameter
		if (activity.searchType == SearchType.ARTIST || activity.searchType == SearchType.LABEL) {
			query = AdvancedSearchActivity.buildTypeQuery(activity);
		} else {
			// Locale.ROOT lower-cases the same on every device locale; for example RELEASE_CREDITS
			// gives "type=release_credits&" followed by the two parameter queries.
			query = "type=" + activity.searchType.toString().toLowerCase(Locale.ROOT) + "&"
					+ AdvancedSearchActivity.buildParameterQuery(activity) + "&"
					+ AdvancedSearchActivity.buildAddedParametersQuery(activity);
		}

		final Intent intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
		intent.putExtra("search.string", query);
		// An existing SearchActivity in the task, and any screen above it, gives way to this new
		// search.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
