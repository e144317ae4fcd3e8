/*
 * Opens a video's uri with an ACTION_VIEW intent when its thumbnail is clicked, starting it from
 * the adapter's context with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.cydario.app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class VideoLinkListener extends ClickListenerBase {
	final String url;
	
	VideoLinkListener(final VideosPagerAdapter adapter, final String url) {
		super(adapter);
		this.url = url;
	}

	@Override
	public final void onClick(final View view) {

		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.context.startActivity(intent);

	}
}
