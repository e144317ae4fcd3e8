package com.cydario.app;

import android.content.DialogInterface;

import com.cydario.app.utils.ResourceLinkSpan;

import java.util.ArrayList;

/**
 * Opens the label picked in the parent / sublabels dialog, as its link in the row would.
 */
final class LabelChoiceListener implements DialogInterface.OnClickListener {
	final LabelActivity			activity;
	/**
	 * Indexed like the dialog's names, so which picks the url at the same position.
	 */
	final ArrayList<String>		urls;

	LabelChoiceListener(LabelActivity activity, ArrayList<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The span is built and clicked directly with a null view to open LabelActivity for that
		// url.
		new ResourceLinkSpan(activity.context, LabelActivity.class, urls.get(which), null).onClick(null);
	}
}
