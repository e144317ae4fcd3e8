/*
 * Builds the about box as an AlertDialog. It inflates a layout, fills four text views with string
 * resources in the app's "regular" typeface, makes the web link and the email address tappable,
 * and adds a centered custom title and an OK button. The fragment keeps no state of its own, so
 * the whole dialog is rebuilt each time onCreateDialog runs.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AboutDialog extends DialogFragment 
{
public AboutDialog()
{
}

/**
 * Factory used in place of the public constructor; the fragment needs no arguments.
 */
public static AboutDialog newInstance() { return new AboutDialog(); }

@Override
public final Dialog onCreateDialog(Bundle savedInstanceState)
{
//instantiate new AlertDialog builder
final AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this.getActivity());

//Pass null as the parent view because its going in the dialog layout
final View dialogView=
this.getActivity().getLayoutInflater().inflate(R.layout.about_dialog_layout, null);

// Each text view is looked up in the inflated dialogView rather than in the activity, because the
// layout is not yet attached to any window.
TextView aboutAbout=(TextView)dialogView.findViewById(R.id.aboutAbout);
aboutAbout.setTypeface(AppController.getInstance().getTypeface("regular"));
aboutAbout.setText(R.string.settingsDialogAbout);

//Discogs link TextView. Make it clickable
TextView aboutDiscogsLink=(TextView)dialogView.findViewById(R.id.aboutDiscogsLink);
aboutDiscogsLink.setTypeface(AppController.getInstance().getTypeface("regular"));
aboutDiscogsLink.setText(R.string.discogsLink);
// Linkify runs after setText because it scans the text already in the view; a later setText would
// drop the link spans it adds.
Linkify.addLinks(aboutDiscogsLink, Linkify.WEB_URLS);

TextView aboutContact=(TextView)dialogView.findViewById(R.id.aboutContact);
aboutContact.setTypeface(AppController.getInstance().getTypeface("regular"));
aboutContact.setText(R.string.aboutContactText);

//developer email TextView. Make it clickable
TextView aboutDevEmail=(TextView)dialogView.findViewById(R.id.aboutDevEmail);
aboutDevEmail.setTypeface(AppController.getInstance().getTypeface("regular"));
aboutDevEmail.setText(R.string.devEmail);
// Only email addresses are matched here, so tapping the text opens a mail app rather than a
// browser.
Linkify.addLinks(aboutDevEmail, Linkify.EMAIL_ADDRESSES);

// The title is a TextView built in code and given to setCustomTitle, so it can carry the same
// typeface as the body plus its own color.
TextView titleView=new TextView(this.getActivity());
titleView.setText(R.string.aboutDialogTitle);
titleView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
titleView.setGravity(Gravity.CENTER_HORIZONTAL);
// setPadding takes raw pixels, so the 10 px margin looks smaller on denser screens.
titleView.setPadding(10, 10, 10, 10);
titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
titleView.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

dialogBuilder.setView(dialogView);

//assign the title with the custom TextView
dialogBuilder.setCustomTitle(titleView)
//dialog button for dismiss
.setPositiveButton(android.R.string.ok,new AboutDialogDismissListener(this));
// create() only builds the dialog; the DialogFragment shows it and manages its lifecycle.
return dialogBuilder.create();
}
}
