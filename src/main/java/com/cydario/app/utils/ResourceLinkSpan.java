/*
 * Clickable link span that opens one of the app's activities for a given resource URL. The
 * constructor picks a link color by matching the target class's toString text against known
 * activity names, and picks a light or regular typeface from the SearchType. updateDrawState
 * applies both and removes the underline. A click starts targetActivity with the URL in a Bundle
 * under "resourceUrl".
 */
package com.cydario.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydario.app.AppController;
import com.cydario.app.ContentType;
import com.cydario.app.SearchType;

/**
 * Clickable text that opens targetActivity with resourceUrl, colored by target activity and styled
 * by SearchType.
 */
public final class ResourceLinkSpan extends ClickableSpan {

	Context context;
	Class targetActivity;
	String resourceUrl;
	Typeface typeface, lightTypeface, regularTypeface;
	int color;

	public ResourceLinkSpan(Context context, Class targetActivity,
			String resourceUrl, SearchType type) {
		super();
		this.targetActivity = targetActivity;
		this.context = context;
		this.resourceUrl = resourceUrl;

		this.lightTypeface = AppController.getInstance().getTypeface("light");
		this.regularTypeface = AppController.getInstance()
				.getTypeface("regular");

		// Class.toString yields "class " plus the fully qualified name, so each case must repeat
		// that prefix exactly; any other class, including a renamed or moved activity, gets the
		// default color.
		switch (this.targetActivity.toString()) {
		case "class com.cydario.app.ArtistActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.ARTIST);
			break;

		case "class com.cydario.app.LabelActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.LABEL);
			break;

		case "class com.cydario.app.ReleaseActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.RELEASE);
			break;

		case "class com.cydario.app.MasterActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.MASTER);
			break;

		case "class com.cydario.app.UserAccountActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.USER);
			break;
		// The submitter screen shares the user color.
		case "class com.cydario.app.SubmitterContributorActivity":
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.USER);
			break;

		default:
			this.color = AppController.getInstance().getColorByIndex(
					ContentType.DEFAULT);
			break;

		}

		// The null check comes first because switching on a null enum throws NullPointerException;
		// null then gets the regular typeface, like every type except RELEASE_CREDITS.
		if (null != type) {
			switch (type) {

			case RELEASE_CREDITS:
				this.typeface = lightTypeface;
				break;

			default:
				this.typeface = regularTypeface;
				break;
			}
		} else {
			this.typeface = regularTypeface;
		}

	}

	@Override
	public final void onClick(View textView) {
		final Intent i = new Intent(context, targetActivity);

		Bundle b = new Bundle();
		b.putString("resourceUrl", resourceUrl);
		// If the target activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
		// activities above it before this intent is delivered.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		i.putExtras(b);
		context.startActivity(i);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
		ds.setTypeface(typeface);
	}
}
