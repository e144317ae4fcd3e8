/*
 * Clickable span that launches SearchActivity with its stored query under the "search.string"
 * extra, and draws the text in the search color without an underline.
 */
package com.cydario.app.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydario.app.AppController;
import com.cydario.app.ContentType;
import com.cydario.app.SearchActivity;

public final class SearchLinkSpan extends ClickableSpan {

	Context context;
	String query;

	public SearchLinkSpan(Context context, String query) {
		super();
		this.context = context;
		this.query = query;
	}

	@Override
	public final void onClick(View textView) {
		final Intent i = new Intent(context, SearchActivity.class);
		i.putExtra("search.string", query);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		// The color is read from AppController on every draw rather than cached in a field.
		ds.setColor(AppController.getInstance().getColorByIndex(
				ContentType.SEARCH));
		ds.setUnderlineText(false);
	}
}
