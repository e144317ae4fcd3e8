package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cydario.app.ResultModels.ArtistRelease;
import com.cydario.app.adapters.ReleaseAdapter;
import com.cydario.app.parcelable.ParcelableArtistReleasesHolder;

/**
 * One tab of an artist's discography: the releases and masters of one role.
 */
public final class ReleaseListFragment extends android.support.v4.app.ListFragment {

	/**
	 * The adapter is public so the host activity can reach it.
	 */
	public ReleaseAdapter releaseAdapter;

	public static ReleaseListFragment newInstance(Bundle args) {
		ReleaseListFragment fragment = new ReleaseListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		releaseAdapter = new ReleaseAdapter(getActivity());
		// The tab's releases come wrapped in parcelable holders
		for (Object holder : getArguments().getParcelableArrayList("Parcelable ArrayList")) {
			releaseAdapter.items.add(((ParcelableArtistReleasesHolder) holder).artistRelease);
		}
		// The sort state is static on ArtistReleasesPagerTabStripActivity, so every tab is built
		// with the same order and field.
		applySortAndFilter(ArtistReleasesPagerTabStripActivity.sortOrder, ArtistReleasesPagerTabStripActivity.filter);
		setListAdapter(releaseAdapter);
	}

	@Override
	public void onListItemClick(ListView lv, View v, int index, long id) {
		// index is used directly as the adapter position.
		ArtistRelease release = (ArtistRelease) releaseAdapter.getItem(index);
		// A master row opens the master, every other row the release
		Intent intent = new Intent(AppController.getInstance().getApplicationContext(),
				"master".equals(release.type) ? MasterActivity.class : ReleaseActivity.class);
		intent.putExtra("resourceUrl", release.resourceUrl);
		// The id is sent as a String, not a number.
		intent.putExtra("typeID", String.valueOf(release.id));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}

	/**
	 * Sorts the list by the given field (nothing when it is null) and order.
	 */
	public void applySortAndFilter(int sortOrder, String filter) {
		releaseAdapter.sort(sortOrder, filter);
	}
}
