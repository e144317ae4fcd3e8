/*
 * Opens the screen for a tapped recent entry. It maps the entry's type to an artist, label, master
 * or release activity and passes the entry's URL and id.
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.model.ResourceKey;

import java.util.Locale;

final class RecentItemClickListener implements AdapterView.OnItemClickListener {

	final RecentActivity	activity;

	RecentItemClickListener(final RecentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Every adapter item is expected to be a ResourceKey, or this cast fails.
		final ResourceKey item = (ResourceKey) parent.getAdapter().getItem(position);

		final String type = item.type;
		final String typeID = item.resourceId;
		final String query = item.resourceUrl;

		Class<?> entityClass = null;

		// Define intent
		switch (SearchType.valueOf(type.toUpperCase(Locale.ROOT))) {
			case ARTIST:
				entityClass = ArtistActivity.class;
				break;

			case LABEL:
				entityClass = LabelActivity.class;
				break;

			case MASTER:
				entityClass = MasterActivity.class;
				break;

			case RELEASE:
				entityClass = ReleaseActivity.class;
				break;
		}

		final Intent entityIntent = new Intent(activity.getApplicationContext(), entityClass);
		final Bundle b = new Bundle();
		// The target activity gets the resource URL and the id under the keys "resourceUrl" and
		// "typeID".
		b.putString("resourceUrl", query);
		b.putString("typeID", typeID);
		entityIntent.putExtras(b);
		entityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(entityIntent);
	}
}
