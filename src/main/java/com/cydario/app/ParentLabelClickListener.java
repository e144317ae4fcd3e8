/*
 * Click listener on the parent-label text of LabelActivity; a click calls LabelActivity.access$500
 * with the activity reached through the LabelLoadedRunnable that attached it, the same call
 * SublabelsClickListener makes.
 */
package com.cydario.app;

import android.view.View;

final class ParentLabelClickListener implements View.OnClickListener {
																								final LabelLoadedRunnable								parent;
																								
																								ParentLabelClickListener(LabelLoadedRunnable parent) {
																																														this.parent = parent;
																								}
																								
																								
																								@Override
																								public final void onClick(View view) {
																																														LabelActivity.access$500(parent.task.activity);
																								}
}
