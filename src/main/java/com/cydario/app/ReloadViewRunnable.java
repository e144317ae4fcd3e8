/*
 * Shows the reload screen in LabelReleasesActivity, reached through the error handler, by
 * replacing the whole content with reload_view_layout and styling its message and button;
 * LabelReleasesErrorHandler runs it for status -1.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class ReloadViewRunnable implements Runnable {
													final LabelReleasesErrorHandler								handler;
													
													ReloadViewRunnable(LabelReleasesErrorHandler handler) {
																																				this.handler = handler;
													}
													
													
													@Override
													public final void run() {
																																				// Unlike ReloadErrorRunnable for LabelActivity, this
																																				// makes no finishLoading call; it only swaps and
																																				// styles the views.
																																				handler.activity.setContentView(R.layout.reload_view_layout);
																																				TextView reloadTextView = (TextView) handler.activity.findViewById(R.id.reloadText);
																																				reloadTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
																																				reloadTextView.setText(handler.activity.getString(R.string.reloadText).toUpperCase());
																																				Button reloadButton = (Button) handler.activity.findViewById(R.id.reloadButton);
																																				reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
																																				reloadButton.setText(R.string.reload);
													}
}
