/*
 * Item click handler for LabelReleasesActivity's release list: it takes the tapped LabelRelease
 * from the adapter and starts ReleaseActivity with that release's resourceUrl and its id as a
 * string under typeID.
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.items.LabelRelease;

/** 
 * Opens the release selected in the list.
 */
final class ReleaseItemClickListener implements AdapterView.OnItemClickListener {
																									  final LabelReleasesActivity					activity;
																									  
																									  ReleaseItemClickListener(LabelReleasesActivity activity) {
																									  																																																 		this.activity = activity;
																									  }
																									  
																									  
																									  @Override
																									  public final void onItemClick(AdapterView parent, View view, int position, long id) {
																									  																																																 	    // The item is read through parent.getAdapter() at
																									  																																																 	    // the clicked position, and the cast requires every
																									  																																																 	    // item in that adapter to be a LabelRelease; any
																									  																																																 	    // other type throws ClassCastException.
																									  																																																 	    LabelRelease item = (LabelRelease) parent.getAdapter().getItem(position);
																									  																																																 	    // The id becomes a decimal string via
																									  																																																 	    // String.valueOf, so an id of 1234 is sent as
																									  																																																 	    // "1234".
																									  																																																 	    String typeId = String.valueOf(item.id);
																									  																																																 	    String resourceUrl = item.resourceUrl;
																									  																																																 		Intent intent = new Intent(activity.getApplicationContext(), ReleaseActivity.class);
																									  																																																 		Bundle extras = new Bundle();
																									  																																																 		extras.putString("resourceUrl", resourceUrl);
																									  																																																 		extras.putString("typeID", typeId);
																									  																																																 		intent.putExtras(extras);
																									  																																																 		// FLAG_ACTIVITY_CLEAR_TOP: if a ReleaseActivity is
																									  																																																 		// already in the task, every activity above it is
																									  																																																 		// finished, so repeated taps do not keep stacking
																									  																																																 		// screens above it.
																									  																																																 		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																									  																																																 		activity.startActivity(intent);
																									  }
}
