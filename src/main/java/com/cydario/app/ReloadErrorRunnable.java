/*
 * Shows the reload screen in LabelActivity after a failed label fetch while a network is
 * available: it replaces the content with reload_view_layout, sets the upper-cased reload message
 * and the button text in the app typefaces, and then calls finishLoading.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class ReloadErrorRunnable implements Runnable {
																			final LabelLoadTask							task;
																			
																			ReloadErrorRunnable(LabelLoadTask labelLoadTask) {
																																		task = labelLoadTask;
																			}
																			
																			
																			@Override
																			public final void run() {
																																		task.activity.setContentView(R.layout.reload_view_layout);
																																		TextView reloadTextView = (TextView) task.activity.findViewById(R.id.reloadText);
																																		reloadTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
																																		reloadTextView.setText(task.activity.getString(R.string.reloadText).toUpperCase());
																																		Button reloadButton = (Button) task.activity.findViewById(R.id.reloadButton);
																																		reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
																																		reloadButton.setText(R.string.reload);
																																		// finishLoading runs after the screen swap, which is
																																		// where LabelLoadTask's failure path with a network
																																		// ends.
																																		task.activity.finishLoading();
																			}
}
