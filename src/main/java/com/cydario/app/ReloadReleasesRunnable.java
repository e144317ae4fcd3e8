package com.cydario.app;

final class ReloadReleasesRunnable implements Runnable {
																						final LabelReleasesActivity					activity;
																						
																						ReloadReleasesRunnable(LabelReleasesActivity paramLabelReleasesActivity) {	
																																												activity = paramLabelReleasesActivity;
																						}
																						
																						
																						@Override
																						public final void run() {
																																												LabelReleasesActivity.access$300(activity);
																						}
}
