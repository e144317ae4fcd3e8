/*
 * Click listener on the sublabels text of LabelActivity; a click calls LabelActivity.access$500
 * with the activity reached through the LabelLoadedRunnable that attached it, exactly as
 * ParentLabelClickListener does.
 */
package com.cydario.app;

import android.view.View;

final class SublabelsClickListener implements View.OnClickListener {
																								final LabelLoadedRunnable								parent;
																								
																								SublabelsClickListener(LabelLoadedRunnable parent) {
																																														this.parent = parent;
																								}
																								
																								
																								@Override
																								public final void onClick(View view) {
																																														LabelActivity.access$500(parent.task.activity);
																								}
}
