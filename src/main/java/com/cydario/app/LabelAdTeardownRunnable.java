package com.cydario.app;

final class LabelAdTeardownRunnable implements Runnable {
													final LabelActivity							activity;
													
													LabelAdTeardownRunnable(LabelActivity paramLabelActivity) {
																			activity = paramLabelActivity;
													}
													
													
													@Override
													public final void run() {
																			LabelActivity.access$900(activity);
													}
}
