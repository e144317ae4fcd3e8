/*
 * Shows a release's community statistics as a label/value table inside an AlertDialog.
 * onCreateDialog inflates the table layout and gives each bold label its string resource. It then
 * fills each value from static fields on ReleaseActivity, showing a dash when a field is null,
 * empty or zero. The values are read once, when the dialog is built, so they must be set
 * beforehand, and the dialog does not refresh if they change later. The custom title is stored in
 * the static ReleaseActivity.sharedTitleView and is replaced each time a dialog is built.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Every view field is assigned in onCreateDialog, so the fields are null until the dialog has been
 * created.
 */
public final class ReleaseCommunityDialog extends DialogFragment
{
//views to hold public collection values
private TextView submitterLabel;
private TextView submitterValue;

private TextView contributorsLabel;
private TextView contributorsValue;

private TextView haveLabel;
private TextView haveValue;

private TextView wantLabel;
private TextView wantValue;

private TextView avgRatingLabel;
private TextView avgRatingValue;

private TextView ratingsLabel;
private TextView ratingsValue;

/**
 * Factory used in place of the public constructor; no arguments are passed in.
 */
public static ReleaseCommunityDialog newInstance() { return new ReleaseCommunityDialog(); } 

public ReleaseCommunityDialog() { super(); }

@Override
public final Dialog onCreateDialog(Bundle savedInstanceState)
{
//instantiate new AlertDialog builder
final AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this.getActivity());

//instantiate views for the table layout
final View dialogView=
this.getActivity().getLayoutInflater().inflate(R.layout.release_community_dialog_frag_table, null);

//set text for the labels
this.submitterLabel=(TextView)dialogView.findViewById(R.id.submitterText);
// Labels use the bold style of the regular typeface, while the matching values below use its plain
// style.
this.submitterLabel.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
this.submitterLabel.setText(R.string.submitterText);

//value for submitter resource URI
this.submitterValue=(TextView)dialogView.findViewById(R.id.submitter);
// The submitter text is filled later, from ReleaseActivity.cachedTitle, once every view has been
// found.
this.submitterValue.setTypeface(AppController.getInstance().getTypeface("regular"));

this.contributorsLabel=(TextView)dialogView.findViewById(R.id.contributorsText);
this.contributorsLabel.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
this.contributorsLabel.setText(R.string.contributorsText);

this.contributorsValue=(TextView)dialogView.findViewById(R.id.contributors);
this.contributorsValue.setTypeface(AppController.getInstance().getTypeface("regular"));

this.haveLabel=(TextView)dialogView.findViewById(R.id.communityHaveText);
this.haveLabel.setTypeface(AppController.getInstance().getTypeface("regular"),Typeface.BOLD);
this.haveLabel.setText(R.string.community_have_text);

this.haveValue=(TextView)dialogView.findViewById(R.id.communityHave);
this.haveValue.setTypeface(AppController.getInstance().getTypeface("regular"));

this.wantLabel=(TextView)dialogView.findViewById(R.id.communityWantText);
this.wantLabel.setTypeface(AppController.getInstance().getTypeface("regular"),Typeface.BOLD);
this.wantLabel.setText(R.string.community_want_text);

this.wantValue=(TextView)dialogView.findViewById(R.id.communityWant);
this.wantValue.setTypeface(AppController.getInstance().getTypeface("regular"));

this.avgRatingLabel=(TextView)dialogView.findViewById(R.id.communityAvgRatingText);
this.avgRatingLabel.setTypeface(AppController.getInstance().getTypeface("regular"),Typeface.BOLD);
this.avgRatingLabel.setText(R.string.avg_rating_text);

this.avgRatingValue=(TextView)dialogView.findViewById(R.id.communityAvgRating);
this.avgRatingValue.setTypeface(AppController.getInstance().getTypeface("regular"));

this.ratingsLabel=(TextView)dialogView.findViewById(R.id.communityRatingsText);
this.ratingsLabel.setTypeface(AppController.getInstance().getTypeface("regular"),Typeface.BOLD);
this.ratingsLabel.setText(R.string.community_ratings_text);

this.ratingsValue=(TextView)dialogView.findViewById(R.id.communityRatings);
this.ratingsValue.setTypeface(AppController.getInstance().getTypeface("regular"));


//title view
ReleaseActivity.sharedTitleView=new TextView(this.getActivity());

ReleaseActivity.sharedTitleView.setText(R.string.community_string);
ReleaseActivity.sharedTitleView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
ReleaseActivity.sharedTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
ReleaseActivity.sharedTitleView.setPadding(20, 20, 20, 20);
ReleaseActivity.sharedTitleView.setTypeface(AppController.getInstance().getTypeface("regular"));
ReleaseActivity.sharedTitleView.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

//values
if(ReleaseActivity.cachedTitle==null)this.submitterValue.setText("-");
else{this.submitterValue.setText(ReleaseActivity.cachedTitle);
	// LinkMovementMethod makes any link spans in the submitter text respond to taps; without it
	// the spans would show but not open.
	this.submitterValue.setMovementMethod(LinkMovementMethod.getInstance());}

// Null and empty both count as missing, so an empty logText shows "-".
if(ReleaseActivity.logText==null || ReleaseActivity.logText.equals(""))this.contributorsValue.setText("-");
else this.contributorsValue.setText(ReleaseActivity.logText);

// Zero is treated as no data, so a pendingCount of 0 shows "-" while 12 shows "12".
if(ReleaseActivity.pendingCount==0)this.haveValue.setText("-");
else this.haveValue.setText(Integer.toString(ReleaseActivity.pendingCount));

// Same rule as above: a pendingPosition of 0 shows a dash.
if(ReleaseActivity.pendingPosition==0)this.wantValue.setText("-");
else this.wantValue.setText(Integer.toString(ReleaseActivity.pendingPosition));

// Only an exact 0.0 shows a dash; a value such as 3.75 prints as "3.75" through Float.toString.
if(ReleaseActivity.ratingValue==0.0)this.avgRatingValue.setText("-");
else this.avgRatingValue.setText(Float.toString(ReleaseActivity.ratingValue));

// A retryCount of 0 shows a dash, and any other value prints as a whole number.
if(ReleaseActivity.retryCount==0)this.ratingsValue.setText("-");
else this.ratingsValue.setText(Integer.toString(ReleaseActivity.retryCount));


//assign the view to the dialog builder
dialogBuilder.setView(dialogView);

//assign the title with the custom TextView
dialogBuilder.setCustomTitle(ReleaseActivity.sharedTitleView)

//dismiss dialog button
.setPositiveButton(R.string.ok_string, new CommunityDialogDismissListener(this));

// create() only builds the dialog; the DialogFragment shows it.
return dialogBuilder.create();
}
}
