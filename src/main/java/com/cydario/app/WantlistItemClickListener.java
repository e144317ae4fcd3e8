/*
 * Opens ReleaseActivity for the tapped wantlist row, passing the item's resourceUrl and its
 * releaseId, as a string under "typeID".
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.models.WantlistItem;

final class WantlistItemClickListener implements AdapterView.OnItemClickListener {
	final UserWantlistActivity activity;
	WantlistItemClickListener(UserWantlistActivity wantlistActivity) {
		activity = wantlistActivity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		final WantlistItem item = (WantlistItem) parent.getAdapter().getItem(position);
		final String releaseId = String.valueOf(item.releaseId);
		final String resourceUrl = item.resourceUrl;
		Intent i = new Intent(activity.getApplicationContext(), ReleaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("resourceUrl", resourceUrl);
		bundle.putString("typeID", releaseId);
		i.putExtras(bundle);
		// With CLEAR_TOP, a ReleaseActivity already in the task receives the intent and the
		// activities above it are closed, rather than a new copy being stacked on top.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}	
}
