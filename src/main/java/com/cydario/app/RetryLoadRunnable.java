package com.cydario.app;

final class RetryLoadRunnable implements Runnable {
													final LabelActivity							activity;
													
													RetryLoadRunnable(LabelActivity paramLabelActivity) {
																			activity = paramLabelActivity;
													}
													
													
													@Override
													public final void run() {
																			LabelActivity.access$900(activity);
													}
}
