package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cydario.app.ResultModels.SearchResult;

import java.util.Locale;

/**
 * Opens the detail screen that matches the tapped result's type.
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener
{
final SearchActivity activity;

SearchResultClickListener(SearchActivity activity) { this.activity = activity; }

@Override
public final void onItemClick(AdapterView<?> listView, View resultListItem, int position, long itemID) {
	//reference to the parent adapter
	final Adapter listViewAdapter=listView.getAdapter();

	//reference to the releaserecord which the list item represents
	final SearchResult clickedRecord=(SearchResult)listViewAdapter.getItem(position);

	final String type=clickedRecord.type;
	final String typeID=String.valueOf(clickedRecord.id);

	//get the resourceUrl from the SearchResult
	//for the detail request
	final String clickedResultResourceUrl=clickedRecord.urlString;

	//switch through the enum values
	switch(Enum.valueOf(SearchType.class, type.toUpperCase(Locale.ROOT))){
	case ARTIST:
			this.activity.targetActivity=ArtistActivity.class;
	break;
	case LABEL:
			this.activity.targetActivity=LabelActivity.class;
	break;
	case RELEASE:
			this.activity.targetActivity=ReleaseActivity.class;
	break;
	case MASTER:
			this.activity.targetActivity=MasterActivity.class;
	break;
	// Other types keep the previous targetActivity, which is null if none was set before.
	default:
	break;
	}

	//instantiates a new Intent with the application context and target activity
	final Intent intent=new Intent(this.activity.getApplicationContext(),this.activity.targetActivity);

	//attach bundle for transfer to the target class
	final Bundle bundle=new Bundle();
	bundle.putString("resourceUrl", clickedResultResourceUrl);
	// The id is passed as a string.
	bundle.putString("typeID", typeID);

	//attach to the intent
	intent.putExtras(bundle);
	// CLEAR_TOP brings an existing copy of the target to the front.
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	this.activity.startActivity(intent);
}
}
