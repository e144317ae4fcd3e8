package com.cydario.app;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener {
												final LabelActivity						activity;
												
												CancelFinishListener(LabelActivity paramLabelActivity) {
																													activity = paramLabelActivity;
												}
											
											
												@Override
												public final void onCancel(DialogInterface paramDialogInterface) {
																													activity.cancelLoading();
																													activity.finish();
												}
}
