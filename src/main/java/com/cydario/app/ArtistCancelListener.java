/*
 * When the dialog it listens to is cancelled, stops the ArtistActivity's loading and then closes
 * that activity.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class ArtistCancelListener implements DialogInterface.OnCancelListener {
	final ArtistActivity activity;
	ArtistCancelListener(ArtistActivity host) {
		activity = host;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.cancelLoading();   	
		activity.finish();
	}
}
