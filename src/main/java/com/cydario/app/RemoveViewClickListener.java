/*
 * Removes the row that holds the clicked view from the activity's addViewTable, then invalidates
 * the table so it redraws.
 */
package com.cydario.app;

import android.view.View;

final class RemoveViewClickListener implements View.OnClickListener {

    final AddSearchRowListener listener;

    RemoveViewClickListener(AddSearchRowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's direct parent is taken as the row to remove.
        View vParent = (View) view.getParent();
        listener.activity.addViewTable.removeView(vParent);
        listener.activity.addViewTable.invalidate();
    }

}
