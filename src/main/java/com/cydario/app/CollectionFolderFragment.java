/*
 * Lists the collection releases of one folder and opens a release screen when one is tapped. The
 * releases are loaded from the local database in onCreate, and the folder name All loads every
 * release. onCreateView shows an empty message when there are none, and onActivityCreated hands a
 * copy of the list to the adapter. onDestroyView then releases everything and closes the database.
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydario.app.models.CollectionItem;
import com.cydario.app.adapters.CollectionListAdapter;
import com.cydario.app.utils.CollectionDatabase;

import java.util.ArrayList;
import java.util.List;

/*
 * Fragment that manage a list of releases on a per-Folder basis.
 */
public final class CollectionFolderFragment extends android.support.v4.app.ListFragment {
	
	/**
	 * Filled in onCreate() from the database; onDestroyView() sets it to null, so views must
	 * not be built after teardown.
	 */
	private List releases;	
	private ListView listView;
	CollectionDatabase database;
	CollectionListAdapter adapter;
	
	/**
	 * The arguments must hold the string "Collection folder name", which onCreate reads.
	 */
	public static CollectionFolderFragment newInstance(Bundle args) {
		CollectionFolderFragment fragment = new CollectionFolderFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.collection_fragment_list_layout, container, false);
		
		if(rootView != null) {
			this.listView = (ListView) rootView.findViewById(android.R.id.list);
		}
		
		// This needs the list from onCreate; an empty folder gets an upper-cased message in the
		// condensed typeface instead of rows.
		if(this.releases.size() == 0) {
			TextView emptyView = (TextView) rootView.findViewById(R.id.collectionEmptyMessage);
			emptyView.setTypeface(AppController.getInstance().getTypeface("condensed"));
			emptyView.setText(this.getResources().getString(R.string.no_releases_in_collection_folder).toUpperCase());
		}
		
		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView lv, View v, int index, long id) {
		// The release id is sent as a string in the typeID extra, and the resource URL in the
		// resourceUrl extra, for ReleaseActivity.
		CollectionItem item = (CollectionItem) lv.getAdapter().getItem(index);
		String typeId = String.valueOf(item.releaseId);
		String resUrl = item.resourceUrl;
		Intent intent = new Intent(AppController.getInstance().getApplicationContext(), ReleaseActivity.class);
		Bundle bundle = new Bundle();		

		bundle.putString("resourceUrl", resUrl);
		bundle.putString("typeID", typeId);
		intent.putExtras(bundle);
		// FLAG_ACTIVITY_CLEAR_TOP reuses a ReleaseActivity already in the task and closes the
		// activities above it, rather than stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The list starts empty, so onCreateView still works when no arguments are given.
		this.releases = new ArrayList();
		this.database = new CollectionDatabase(AppController.getInstance().getApplicationContext());	

		Bundle extras = this.getArguments();
		if(extras != null) {
			String folderName = extras.getString("Collection folder name");
			int folderCount = extras.getInt("Collection folder count");
			// "All" is the folder name that stands for the whole collection.
			if(folderName.equals("All"))
				this.releases = this.database.getAllReleases();				
			else
				// the name is bound as a parameter, so quotes in it need no escaping
				this.releases = this.database.getReleasesByFolderName(folderName);
		}
		
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new CollectionListAdapter(this.getActivity());
		this.setListAdapter(adapter);
		// The adapter gets its own copy of the list, so clearing releases in onDestroyView does
		// not empty it by itself.
		adapter.items = com.google.common.collect.Lists.newArrayList(releases);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroyView() {
		// Lists and adapter references are cleared before super.onDestroyView(), and the database
		// is closed exactly once because its field is set to null.
		if(this.releases != null) {
			this.releases.clear();
			this.releases = null;
		}
		
		if(adapter != null) {
			if(adapter.context != null)
				adapter.context = null;
			if(adapter.inflater != null)
				adapter.inflater = null;
			// Items are cleared and the adapter notified while the list is still set; only then is
			// it dropped.
			if(adapter.items != null) {
				adapter.items.clear();
				adapter.notifyDataSetChanged();
				adapter.items = null;
			}
			adapter = null;
		}
				
		if(this.listView != null) {
			this.listView = null;
		}
		
		if(this.database != null) {
			this.database.close();
			this.database = null;
		}
				
		super.onDestroyView();
	}
}
