/*
 * Opens ReleaseActivity for a version tapped in the master screen's versions list, sending the
 * version's resourceUrl and its numeric id as the string "typeID"; the activity is reached through
 * the populator's holder.
 */
package com.cydario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.cydario.app.items.ReleaseDetail;

final class ReleaseOpenListener implements LinearListView.OnItemClickListener {
    final MasterViewPopulator host;

    ReleaseOpenListener(MasterViewPopulator host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(LinearListView parent, View view, int pos, long id) {
        // The versions adapter must hold ReleaseDetail items, since the tapped item is cast to
        // one.
        ReleaseDetail releaseDetail = (ReleaseDetail) parent.getAdapter().getItem(pos);
        // The id is turned into text because both values travel in the bundle as strings.
        String typeID = Integer.toString(releaseDetail.id);
        String url = releaseDetail.resourceUrl;
        Intent intent = new Intent(this.host.holder.activity.getApplicationContext(), ReleaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("resourceUrl", url);
        bundle.putString("typeID", typeID);
        intent.putExtras(bundle);
        // With CLEAR_TOP an existing ReleaseActivity in the task is brought forward
        // and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.host.holder.activity.startActivity(intent);
    }
}
