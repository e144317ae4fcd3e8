/*
 * Runnable that calls LabelActivity.access$900 with the activity given at construction whenever it
 * is run.
 */
package com.cydario.app;

final class LabelAdTeardownRunnable implements Runnable {
													final LabelActivity							activity;
													
													LabelAdTeardownRunnable(LabelActivity activity) {
																			this.activity = activity;
													}
													
													
													@Override
													public final void run() {
																			LabelActivity.access$900(activity);
													}
}
