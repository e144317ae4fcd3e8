/*
 * Fills LabelActivity's label screen from the Label that LabelLoadTask parsed onto the activity,
 * so it must run on the UI thread after task.activity.label is set. It looks up each view once,
 * stores it in a field of the activity and sets its typeface, then shows or hides each section in
 * turn according to which Label fields are present. The first label image is requested through the
 * shared Volley queue; LabelImageLoadedListener fades it in over the placeholder and
 * LabelImageErrorListener leaves the placeholder. Parent and sublabel names become
 * ResourceLinkSpan links and site URLs become UrlLinkSpan links, joined with " | " separators, and
 * a final check hides both dividers when every info section ended up hidden.
 */
package com.cydario.app;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cydario.app.model.Image;
import com.cydario.app.utils.ResourceLinkSpan;
import com.cydario.app.utils.UrlLinkSpan;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

final class LabelLoadedRunnable implements Runnable {
																						/**
																						 * The finished LabelLoadTask; the parsed label and
																						 * every view are reached through task.activity.
																						 */
																						final LabelLoadTask							task;
																						
																						LabelLoadedRunnable(LabelLoadTask task) {
																																									this.task = task;
																						}
																						
																						private static CharSequence stripHost(String url) {
																																									String host = "";
																																									try {
		                                   																																																									URL realWorldUrl = new URL(url);
																																										                      					  // getHost returns only the host part, without
																																										                      					  // scheme, port or path, so only the host is
																																										                      					  // shortened.
																																										                      					  host = realWorldUrl.getHost();
																																										                      					  host = host.replace("www.", "");
																			                                  host = host.replace(".com", "");
																			                                  host = host.replace(".net", "");
																			                                  host = host.replace(".org", "");
																			                                  host = host.replace("en.", "");
																		        																								} catch (MalformedURLException e) {
																	            																								e.printStackTrace();
																	       																								}
																	       																								
																	       																								return host;
																						}
																						
																						
																						@Override
																						public final void run() {
																																									// LabelActivity.access$300 is called on the activity
																																									// first, before any view below is looked up or
																																									// changed.
																																									LabelActivity.access$300(task.activity);
																																									// Each view is looked up once and kept in a
																																									// LabelActivity field, so later code such as the
																																									// divider check at the end reads the same instances.
																																									// findViewById returns null for an id absent from
																																									// the current content view, and the setTypeface call
																																									// after it would then throw.
																																									task.activity.topLayout = (RelativeLayout) task.activity.findViewById(R.id.labelTopRelativeLayout);
																																									task.activity.labelImage = (ImageView) task.activity.findViewById(R.id.labelImage);
																																									task.activity.nameView = (TextView) task.activity.findViewById(R.id.labelName);
																																									// Section titles use the bold_condensed face and
																																									// values the regular one; the name is the regular
																																									// face with Typeface.BOLD added.
																																									task.activity.nameView.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
																																									task.activity.releasesButton = (Button) task.activity.findViewById(R.id.labelReleasesButton);
																																									task.activity.releasesButton.setTypeface(AppController.getInstance().getTypeface("light"));
																																									task.activity.topLayoutDivider = (ImageView) task.activity.findViewById(R.id.labelTopLayoutDivider);
																																									task.activity.infoLayout = (RelativeLayout) task.activity.findViewById(R.id.labelInfoRelativeLayout);
																																									task.activity.parentRow = (TableRow) task.activity.findViewById(R.id.labelParentTableRow);
																																									task.activity.parentTitleView = (TextView) task.activity.findViewById(R.id.parentLabelText);
																																									task.activity.parentTitleView.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
																																									task.activity.parentView = (TextView) task.activity.findViewById(R.id.parentLabel);
																																									task.activity.parentView.setTypeface(AppController.getInstance().getTypeface("regular"));
																																									task.activity.sublabelsRow = (TableRow) task.activity.findViewById(R.id.labelSublabelsTableRow);
																																									task.activity.sublabelsTitleView = (TextView) task.activity.findViewById(R.id.sublabelsText);
																																									task.activity.sublabelsTitleView.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
																																									task.activity.sublabelsView = (TextView) task.activity.findViewById(R.id.sublabels);
																																									task.activity.sublabelsView.setTypeface(AppController.getInstance().getTypeface("regular"));
																																									task.activity.sitesRow = (TableRow) task.activity.findViewById(R.id.labelSitesTextTableRow);
																																									task.activity.sitesTitleView = (TextView) task.activity.findViewById(R.id.labelSitesText);
																																									task.activity.sitesTitleView.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
																																									task.activity.sitesView = (TextView) task.activity.findViewById(R.id.labelSites);
																																									task.activity.sitesView.setTypeface(AppController.getInstance().getTypeface("regular"));
																																									task.activity.contactRow = (TableRow) task.activity.findViewById(R.id.labelContactInfoTableRow);
																																									task.activity.contactTitleView = (TextView) task.activity.findViewById(R.id.labelContactInfoText);
																																									task.activity.contactTitleView.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
																																									task.activity.contactView = (TextView) task.activity.findViewById(R.id.labelContactInfo);
																																									task.activity.contactView.setTypeface(AppController.getInstance().getTypeface("regular"));
																																									task.activity.infoLayoutDivider = (ImageView) task.activity.findViewById(R.id.labelInfoLayoutDivider);
																																									task.activity.profileLayout = (RelativeLayout) task.activity.findViewById(R.id.labelProfileRelativeLayout);
																																									task.activity.profileTitleView = (TextView) task.activity.findViewById(R.id.labelProfileText);
																																									task.activity.profileTitleView.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
																																									task.activity.profileView = (TextView) task.activity.findViewById(R.id.labelProfile);
																																									task.activity.profileView.setTypeface(AppController.getInstance().getTypeface("regular"));
																																									// Copied to activity.releasesUrl for later use and
																																									// kept in a final local for the button check below;
																																									// a null or empty value hides the releases button.
																																									final String releasesUrl = task.activity.label.releasesUrl;
																																									task.activity.releasesUrl = releasesUrl;
																																									task.activity.topLayout.setVisibility(View.VISIBLE);
																																									// The placeholder is shown straight away; the
																																									// network image, if any, replaces it later through
																																									// LabelImageLoadedListener.
																																									task.activity.labelImage.setImageBitmap(AppController.getLabelPlaceholder());
		    																																							
		    																																							// Load label image, if available
																																									if (task.activity.label.getImages() != null && !task.activity.label.getImages().isEmpty()) {
																																																										// Collect the urls of all label images
																																																										for (Image image : task.activity.label.getImages()) {
																																																																								// Every image's resourceUrl is appended to
																																																																								// activity.imageUrls; entries already in that list
																																																																								// are kept, not cleared.
																																																																								task.activity.imageUrls.add(image.resourceUrl);
																																																										}
																																											// Only the first image is downloaded here; the other
																																											// URLs are only collected into imageUrls.
																																											final String imageUrl = task.activity.label.getImages().get(0).resourceUrl;
		    																																							// maxWidth and maxHeight are 0, which Volley treats
		    																																							// as no size limit, so the bitmap is decoded at full
		    																																							// size; success and failure go to the two listeners
		    																																							// built with this runnable.
		    																																							com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(imageUrl, new LabelImageLoadedListener(this), 0, 0, null, new LabelImageErrorListener(this));
		    																																							// Tagged with LabelActivity.IMAGE_TAG, so the
		    																																							// request can be found on the shared queue by that
		    																																							// tag, for example to cancel it.
		    																																							AppController.getInstance().addToRequestQueue(request, LabelActivity.IMAGE_TAG);
																																									}
																																									task.activity.nameView.setText(task.activity.label.name);
																																									
																																									// Display appropriate releases button based on their availability
																																									if (releasesUrl != null && !releasesUrl.equals("")) {
																																																										// The button gets the label text only when
																																																										// releasesUrl is non-null and non-empty; otherwise
																																																										// it is removed from layout with GONE.
																																																										task.activity.releasesButton.setText(R.string.labelReleasesText);
																																									} else {
																																																										task.activity.releasesButton.setVisibility(View.GONE);
																																									}
																																									// The info section is made visible before its rows
																																									// are filled or hidden one by one below.
																																									task.activity.infoLayout.setVisibility(View.VISIBLE);
																																									
																																									// Only display the parent label field if available
																																									if (task.activity.label.parentLabel != null) {
																																																										// The parent name becomes one span covering the
																																																										// whole string, a ResourceLinkSpan built with
																																																										// LabelActivity.class and the parent's resourceUrl.
																																																										task.activity.parentTitleView.setText(R.string.labelParentNameText);
																																																										SpannableString parentSpannableLink = new SpannableString(task.activity.label.parentLabel.name);
																																																										final String parentResourceUrl = task.activity.label.parentLabel.resourceUrl;
																																																										parentSpannableLink.setSpan(new ResourceLinkSpan(task.activity.context, LabelActivity.class, parentResourceUrl, null), 0, parentSpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																																																										task.activity.parentView.setText(parentSpannableLink);
																																																										// LinkMovementMethod lets the span receive taps; the
																																																										// view also gets a ParentLabelClickListener, which
																																																										// calls LabelActivity.access$500.
																																																										task.activity.parentView.setMovementMethod(LinkMovementMethod.getInstance());
																																																										task.activity.parentView.setOnClickListener(new ParentLabelClickListener(this));
																																									} else {
																																																										// Title, value and row are all set GONE; the row's
																																																										// state is what the divider check at the end reads.
																																																										task.activity.parentTitleView.setVisibility(View.GONE);
																																																										task.activity.parentView.setVisibility(View.GONE);
																																																										task.activity.parentRow.setVisibility(View.GONE);
																																									}

																																									// Only display the sublabels field if available
																																									if (task.activity.label.getSublabels() != null && !task.activity.label.getSublabels().isEmpty()) {
																																																										task.activity.sublabelsTitleView.setText(R.string.labelSublabelsText);
																																																										// Starts as null; the first sublabel becomes the
																																																										// whole text and each later one is appended after a
																																																										// " | " separator. For sublabels A, B and C the text
																																																										// builds as A, then A | B, then A | B | C.
																																																										CharSequence sublabelsSpannableLink = null;
																																																										for (int index = 0; index < task.activity.label.getSublabels().size(); index++) {
																																																																								SpannableString sublabelSpannableLink = new SpannableString(task.activity.label.getSublabels().get(index).name);
																																																																								final String sublabelResourceUrl = task.activity.label.getSublabels().get(index).resourceUrl;
																																																																								// Each span covers only its own name, and
																																																																								// TextUtils.concat keeps the spans of its arguments,
																																																																								// so each part of the joined text links to its own
																																																																								// sublabel's resourceUrl.
																																																																								sublabelSpannableLink.setSpan(new ResourceLinkSpan(task.activity.context, LabelActivity.class, sublabelResourceUrl, null), 0, sublabelSpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																																																																								if (index == task.activity.label.getSublabels().size()) {
																																																																																					sublabelsSpannableLink = TextUtils.concat(sublabelsSpannableLink, sublabelSpannableLink);
																																																																								} else if (index != 0) {
																																																																																					sublabelsSpannableLink = TextUtils.concat(sublabelsSpannableLink, " | ", sublabelSpannableLink);
																																																																								} else {
																																																																																					if (sublabelsSpannableLink == null) {
																																																																																												sublabelsSpannableLink = sublabelSpannableLink;
																																																																																					} else {
																																																																																												sublabelsSpannableLink = TextUtils.concat(sublabelsSpannableLink, sublabelSpannableLink);
																																																																																					}
																																																																								}
																																																										}
																																																										// Set once after the loop, with LinkMovementMethod
																																																										// for the spans and a SublabelsClickListener, which
																																																										// calls LabelActivity.access$500 as the parent
																																																										// view's listener does.
																																																										task.activity.sublabelsView.setText(sublabelsSpannableLink);
																																																										task.activity.sublabelsView.setMovementMethod(LinkMovementMethod.getInstance());
																																																										task.activity.sublabelsView.setOnClickListener(new SublabelsClickListener(this));
																																									} else {
																																																										// Hidden the same way as the parent row when the
																																																										// label has no sublabels.
																																																										task.activity.sublabelsTitleView.setVisibility(View.GONE);
																																																										task.activity.sublabelsView.setVisibility(View.GONE);
																																																										task.activity.sublabelsRow.setVisibility(View.GONE);
																																									}

																																									// Only display the sites field if available
																																									if (task.activity.label.getUrls() != null && !task.activity.label.getUrls().isEmpty()) {
																																																										// The URLs and the label name go to
																																																										// LabelActivity.access$000 and only the list it
																																																										// returns is shown; if that list is empty the
																																																										// section is hidden exactly as when the label has no
																																																										// URLs.
																																																										ArrayList<String> tempUrls = LabelActivity.access$000(task.activity.label.getUrls(), task.activity.label.name);
																																																										if (!tempUrls.isEmpty()) {
																																																																								task.activity.sitesTitleView.setText(R.string.sitesText);
																																																																								// Built like the sublabels text: the first site
																																																																								// starts it and each later one is added after " | ".
																																																																								CharSequence sitesSpannableLink = null;
																																																																								for (int index = 0; index < tempUrls.size(); index++) {
																																																																									                    		 							     final String temp = tempUrls.get(index);
																																																																									                    		 							     SpannableString siteSpannableLink = new SpannableString(stripHost(temp));
																																																																									                    		 							 	       siteSpannableLink.setSpan(new UrlLinkSpan(task.activity.context, temp), 0, siteSpannableLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
																																																																									                    		 							 	       if (index == tempUrls.size()) {
																																																																									                    		 																																			sitesSpannableLink = TextUtils.concat(sitesSpannableLink, siteSpannableLink);
																																																																									                    		 							 	       } else if (index != 0) {
																																																																									                    		 							 			    	   																								sitesSpannableLink = TextUtils.concat(sitesSpannableLink, " | ", siteSpannableLink);
																																																																									                    		 						            	       } else {
																																																																									                    		 						            			           if (sitesSpannableLink == null) {
																																																																									                    		 						            			    	   																												sitesSpannableLink = siteSpannableLink;
																																																																									                    		 						   	 							       					       	} else {
																																																																									                    		 						              										               	    						  															sitesSpannableLink = TextUtils.concat(sitesSpannableLink, siteSpannableLink);
																																																																									                    		 							       	    }
																																																																									                    		 							 	       }
																																																																								}
																																																																								task.activity.sitesView.setText(sitesSpannableLink);
																																																																								// Only a movement method is set here; unlike the
																																																																								// parent and sublabel views, no click listener is
																																																																								// attached to sitesView.
																																																																								task.activity.sitesView.setMovementMethod(LinkMovementMethod.getInstance());
																																																										} else {
																																																																								task.activity.sitesTitleView.setVisibility(View.GONE);
																																																																								task.activity.sitesRow.setVisibility(View.GONE);
																																																																								task.activity.sitesView.setVisibility(View.GONE);
																																																										}
																																									} else {
																																																										task.activity.sitesTitleView.setVisibility(View.GONE);
																																																										task.activity.sitesRow.setVisibility(View.GONE);
																																																										task.activity.sitesView.setVisibility(View.GONE);
																																									}

																																									// Only display the contact info field if available	
																																									if (task.activity.label.contactInfo != null && !task.activity.label.contactInfo.equals("")) {
																																																										// Contact info is shown as plain text, with no spans
																																																										// or movement method.
																																																										task.activity.contactTitleView.setText(R.string.contactInfoText);
																																																										task.activity.contactView.setText(task.activity.label.contactInfo);
																																									} else {
																																																										task.activity.contactTitleView.setVisibility(View.GONE);
																																																										task.activity.contactView.setVisibility(View.GONE);
																																																										task.activity.contactRow.setVisibility(View.GONE);
																																									}

																																									// Only display the profile field if available	
																																									if (task.activity.label.profilePlaintext != null && !task.activity.label.profilePlaintext.equals("")) {
																																																										// The profile shows only for a non-empty
																																																										// profilePlaintext, displayed after trim(), and it
																																																										// also drives infoLayoutDivider: visible with a
																																																										// profile, GONE without one. A value of only spaces
																																																										// passes the check and shows as empty text.
																																																										task.activity.infoLayoutDivider.setVisibility(View.VISIBLE);
																																																										task.activity.profileLayout.setVisibility(View.VISIBLE);
																																																										task.activity.profileTitleView.setText(R.string.profileText);
																																																										task.activity.profileView.setText(task.activity.label.profilePlaintext.trim());
																																									} else {
																																																										task.activity.infoLayoutDivider.setVisibility(View.GONE);
																																																										task.activity.profileLayout.setVisibility(View.GONE);
																																																										task.activity.profileTitleView.setVisibility(View.GONE);
																																																										task.activity.profileView.setVisibility(View.GONE);
																																									}
																																									// Hide both dividers if none of the info fields are shown
																																									if (task.activity.profileLayout.getVisibility() == View.GONE && task.activity.parentRow.getVisibility() == View.GONE &&
																																										task.activity.sublabelsRow.getVisibility() == View.GONE && task.activity.sitesRow.getVisibility() == View.GONE &&
																																										task.activity.contactRow.getVisibility() == View.GONE) {
																																																										// Reached only when profileLayout and all four rows
																																																										// (parent, sublabels, sites, contact) are GONE. If
																																																										// only contact info is present, contactRow stays
																																																										// visible, so topLayoutDivider stays while
																																																										// infoLayoutDivider is already GONE from the profile
																																																										// branch.
																																																										task.activity.topLayoutDivider.setVisibility(View.GONE);
																																																										task.activity.infoLayoutDivider.setVisibility(View.GONE);
																																									}
																						}
}
