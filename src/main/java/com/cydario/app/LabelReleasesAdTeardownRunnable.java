package com.cydario.app;

final class LabelReleasesAdTeardownRunnable implements Runnable {
																						final LabelReleasesActivity					activity;
																						
																						LabelReleasesAdTeardownRunnable(LabelReleasesActivity paramLabelReleasesActivity) {	
																																												activity = paramLabelReleasesActivity;
																						}
																						
																						
																						@Override
																						public final void run() {
																																												LabelReleasesActivity.access$300(activity);
																						}
}
