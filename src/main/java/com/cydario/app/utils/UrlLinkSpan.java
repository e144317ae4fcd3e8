/*
 * Clickable span that opens its URL in whichever app handles ACTION_VIEW for it. The text is drawn
 * in the link color with the regular typeface and no underline; both are read once in the
 * constructor.
 */
package com.cydario.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydario.app.AppController;
import com.cydario.app.ContentType;

public final class UrlLinkSpan extends ClickableSpan {

	private String url;
	Context context;
	private Typeface typeface;
	private int color;

	public UrlLinkSpan(Context context, String url) {
		super();
		this.url = url;
		this.context = context;

		this.color = AppController.getInstance().getColorByIndex(
				ContentType.LINK);
		this.typeface = AppController.getInstance().getTypeface("regular");
	}

	@Override
	public final void onClick(View textView) {
		// Uri.parse does not validate the string, so the URL is passed on as given.
		final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
		ds.setTypeface(typeface);
	}
}
