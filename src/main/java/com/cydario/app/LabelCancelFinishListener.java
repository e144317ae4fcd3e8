/*
 * Cancel listener for a dialog on LabelActivity: cancelling the dialog stops the label load and
 * closes the activity.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class LabelCancelFinishListener implements DialogInterface.OnCancelListener {
												final LabelActivity						activity;
												
												LabelCancelFinishListener(LabelActivity activity) {
																													this.activity = activity;
												}
											
											
												@Override
												public final void onCancel(DialogInterface dialog) {
																													// cancelLoading is called before finish, so loading
																													// is stopped before the activity starts closing.
																													activity.cancelLoading();
																													activity.finish();
												}
}
