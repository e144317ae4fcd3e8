/*
 * Opens ReleaseActivity for a row tapped in the versions list, putting the row's resourceUrl and
 * its id, as the string "typeID", into a bundle.
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.items.ReleaseDetail;

final class VersionsItemClickListener implements AdapterView.OnItemClickListener {
    final MasterReleaseVersionsActivity activity;

    VersionsItemClickListener(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Position maps straight to the adapter item, which must be a ReleaseDetail for the cast
        // to succeed.
        ReleaseDetail releaseDetail = (ReleaseDetail) parent.getAdapter().getItem(position);
        String typeID = String.valueOf(releaseDetail.id);
        String url = releaseDetail.resourceUrl;
        Intent intent = new Intent(this.activity.getApplicationContext(), ReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("resourceUrl", url);
        bundle.putString("typeID", typeID);
        intent.putExtras(bundle);
        // If a ReleaseActivity is already in the task, the activities above it are cleared instead
        // of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
