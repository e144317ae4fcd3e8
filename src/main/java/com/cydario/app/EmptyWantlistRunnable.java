/*
 * Shows the empty-wantlist screen, clears the activity's wantlist database and resets the action
 * bar title. WantlistResponseHandler posts it on the UI thread for result 900.
 */
package com.cydario.app;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.cydario.app.utils.FontSpan;

final class EmptyWantlistRunnable implements Runnable {
	final WantlistResponseHandler handler;
	EmptyWantlistRunnable(WantlistResponseHandler host) {
		handler = host;
	}
	@Override
	public final void run() {
		handler.activity.setContentView(R.layout.wantlist_empty);
		TextView emptyText = (TextView) handler.activity.findViewById(R.id.wantlistEmptyMessage);
		emptyText.setTypeface(AppController.getInstance().getTypeface("condensed"));
		emptyText.setText(handler.activity.getString(R.string.no_releases_in_wantlist).toUpperCase());
		handler.activity.wantlistDatabase.clear();
		StringBuilder sb = new StringBuilder();
		// The count is read after clear(), so the title reflects the cleared database; the title
		// has the form "<wantlist title> | <count> | ".
		sb.append(handler.activity.getString(R.string.title_activity_user_wantlist)).append(" | ").append(handler.activity.wantlistDatabase.getCount()).append(" | ");
		SpannableString title = new SpannableString(sb.toString());
        // The font span covers the whole title, from index 0 to its length.
        title.setSpan(new FontSpan("robotocondensed.ttf"), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		handler.activity.getActionBar().setTitle(title);
	}
}
