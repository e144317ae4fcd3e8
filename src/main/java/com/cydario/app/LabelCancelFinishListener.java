package com.cydario.app;

import android.content.DialogInterface;

final class LabelCancelFinishListener implements DialogInterface.OnCancelListener {
												final LabelActivity						activity;
												
												LabelCancelFinishListener(LabelActivity paramLabelActivity) {
																													activity = paramLabelActivity;
												}
											
											
												@Override
												public final void onCancel(DialogInterface paramDialogInterface) {
																													activity.cancelLoading();
																													activity.finish();
												}
}
