/*
 * Runnable that calls LabelReleasesActivity.access$300 with the activity it was built with
 * whenever it is run, so that call can be handed to anything that accepts a Runnable.
 */
package com.cydario.app;

final class LabelReleasesAdTeardownRunnable implements Runnable {
																						final LabelReleasesActivity					activity;
																						
																						LabelReleasesAdTeardownRunnable(LabelReleasesActivity activity) {	
																																												this.activity = activity;
																						}
																						
																						
																						@Override
																						public final void run() {
																																												LabelReleasesActivity.access$300(activity);
																						}
}
