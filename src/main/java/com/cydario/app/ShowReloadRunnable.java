package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

/**
 * Replaces the release screen with the reload layout after a failed load.
 */
final class ShowReloadRunnable implements Runnable
{
final ReleaseLoadTask owner;

ShowReloadRunnable(ReleaseLoadTask owner)
{
this.owner=owner;
}

@Override
public final void run() {
//sets the content view to reload view layout
this.owner.activity.setContentView(R.layout.reload_view_layout);

	//instantiates the textview and sets the typeface and text
	final TextView text=(TextView)this.owner.activity.findViewById(R.id.reloadText);
	// Views are looked up only after setContentView, because before it these ids are not in the
	// layout.
	text.setTypeface(AppController.getInstance().getTypeface("condensed"));
	text.setText(this.owner.activity.getString(R.string.reloadText).toUpperCase());
	
	//instantiates the reload button and sets the typeface and text
	final Button reload=(Button)this.owner.activity.findViewById(R.id.reloadButton);
	reload.setTypeface(AppController.getInstance().getTypeface("light"));
	reload.setText(R.string.reload);

	// The dialog is dismissed last, once the reload view is in place.
	this.owner.activity.dismissLoadingDialog();
}
}
