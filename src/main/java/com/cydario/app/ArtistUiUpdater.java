/*
 * Fills the artist details screen from the ArtistProfile that ArtistLoadTask stored in
 * task.activity.artist, and runs on the UI thread after that task's onPostExecute reports a
 * successful fetch. run first calls ArtistActivity.access$500, then looks up each view of the
 * layout into the activity's fields, then fills the sections in screen order. Members, name
 * variations, groups, aliases, sites and profile are each either filled or hidden, with label,
 * value and row set to GONE, when their source data is null or empty. The artist image loads
 * asynchronously through Volley: ArtistImageListener fades it in over a placeholder, and the empty
 * ArtistImageErrorListener leaves the placeholder showing. Members, groups and aliases are built
 * as linked spans, and their text views also get click listeners that call
 * ArtistActivity.access$600.
 */
package com.cydario.app;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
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

/**
 * An implementation of {@link Runnable} used
 * to update the artist details UI from the
 * {@link ArtistLoadTask#onPostExecute(Object)} method
 */
final class ArtistUiUpdater implements
Runnable {
	
	/**
	 * The {@link ArtistLoadTask} instance this {@link ArtistUiUpdater}
	 * is associated with
	 */
	final ArtistLoadTask task;
	
	/**
	 * Constructs a new {@link ArtistUiUpdater} instance
	 * @param task The {@link ArtistLoadTask} instance this {@link ArtistUiUpdater}
	 * instance shall be associated with
	 */
	ArtistUiUpdater(final ArtistLoadTask task) {
		super();
		this.task = task;
	}
	
	/**
	 * Utility method extracting the site name from the given
	 * url (without the www stuff)
	 * @param url A {@link String} containing a URL
	 * @return A {@link CharSequence} containing the site name
	 */
	private static CharSequence getSiteName(final String url) {
		// Stays empty if the URL cannot be parsed, so a malformed link gives an empty label
		// instead of an exception.
		String siteName = "";
		
		try {
			final URL siteUrl = new URL(url);
			siteName = siteUrl.getHost();
			siteName = siteName.replace("www.", "");
			siteName = siteName.replace(".com", "");
			siteName = siteName.replace(".net", "");
			siteName = siteName.replace(".org", "");
			siteName = siteName.replace("en.", "");
		}
		catch (final MalformedURLException e) {
			e.printStackTrace();
		}
		
		return siteName;
	}

	@Override
	public void run() {
		
		// Runs before any of the view lookups below, which search whatever content view the
		// activity holds at that moment.
		ArtistActivity.access$500(task.activity);
		
		// Make up the layout...
		task.activity.artistTopRelativeLayout = (RelativeLayout) task.activity.findViewById(R.id.artistTopRelativeLayout);
		// Found views go into the activity's fields rather than locals, because
		// ArtistImageListener later sets its drawable on task.activity.artistImage and the divider
		// check at the end of run reads the rows' visibility back.
		task.activity.artistImage = (ImageView) task.activity.findViewById(R.id.artistImage);
		task.activity.artistName = (TextView) task.activity.findViewById(R.id.artistName);
		// Labels use the bold_condensed typeface and values use regular, each resolved by
		// AppController.getTypeface.
		task.activity.artistName.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
		task.activity.artistRealName = (TextView) task.activity.findViewById(R.id.artistRealName);
		task.activity.artistRealName.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistDiscographyButton = (Button) task.activity.findViewById(R.id.artistDiscographyButton);
		task.activity.artistDiscographyButton.setTypeface(AppController.getInstance().getTypeface("light"));
		task.activity.artistTopLayoutDivider = (ImageView) task.activity.findViewById(R.id.artistTopLayoutDivider);
		task.activity.artistInfoTableRelativeLayout = (RelativeLayout) task.activity.findViewById(R.id.artistInfoTableRelativeLayout);
		task.activity.artistMembersTableRow = (TableRow) task.activity.findViewById(R.id.artistMembersTableRow);
		task.activity.artistMembersText = (TextView) task.activity.findViewById(R.id.artistMembersText);
		task.activity.artistMembersText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistMembers = (TextView) task.activity.findViewById(R.id.artistMembers);
		task.activity.artistMembers.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistNameVariationsTableRow = (TableRow) task.activity.findViewById(R.id.artistNameVariationsTableRow);
		task.activity.artistNameVariationsText = (TextView) task.activity.findViewById(R.id.artistNameVariationsText);
		task.activity.artistNameVariationsText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistNameVariations = (TextView) task.activity.findViewById(R.id.artistNameVariations);
		task.activity.artistNameVariations.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistGroupsTableRow = (TableRow) task.activity.findViewById(R.id.artistGroupsTableRow);
		task.activity.artistGroupsText = (TextView) task.activity.findViewById(R.id.artistGroupsText);
		task.activity.artistGroupsText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistGroups = (TextView) task.activity.findViewById(R.id.artistGroups);	
		task.activity.artistGroups.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistAliasesTableRow = (TableRow) task.activity.findViewById(R.id.artistAliasesTableRow);
		task.activity.artistAliasesText = (TextView) task.activity.findViewById(R.id.artistAliasesText);
		task.activity.artistAliasesText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistAliases = (TextView) task.activity.findViewById(R.id.artistAliases);
		task.activity.artistAliases.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistSitesTextTableRow = (TableRow) task.activity.findViewById(R.id.artistSitesTextTableRow);
		task.activity.artistSitesText = (TextView) task.activity.findViewById(R.id.artistSitesText);
		task.activity.artistSitesText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistSites = (TextView) task.activity.findViewById(R.id.artistSites);
		task.activity.artistSites.setTypeface(AppController.getInstance().getTypeface("regular"));
		task.activity.artistInfoLayoutDivider = (ImageView) task.activity.findViewById(R.id.artistInfoLayoutDivider);
		task.activity.artistProfileRelativeLayout = (RelativeLayout) task.activity.findViewById(R.id.artistProfileRelativeLayout);		
		task.activity.artistProfileText = (TextView) task.activity.findViewById(R.id.artistProfileText);
		task.activity.artistProfileText.setTypeface(AppController.getInstance().getTypeface("bold_condensed"));
		task.activity.artistProfile = (TextView) task.activity.findViewById(R.id.artistProfile);
		task.activity.artistProfile.setTypeface(AppController.getInstance().getTypeface("regular"));
		
		// Keep the releases url and show the top layout
		task.activity.releasesUrl = task.activity.artist.releasesUrl;
		// The top section is shown on every successful load; the info sections below are shown or
		// hidden one at a time.
		task.activity.artistTopRelativeLayout.setVisibility(View.VISIBLE);
		
		// First up, the image placeholder
		task.activity.artistImage.setImageBitmap(AppController.getInstance().getArtistPlaceholder());
		
		// Get the image
		com.android.volley.toolbox.ImageRequest artistImageRequest = null;
		// Every image URL is appended to the activity's imageUrls list, which
		// ArtistImageItemClickListener hands to the full-screen viewer as images_urls; only the
		// first image is requested for this screen.
		if (task.activity.artist.getImages() != null && !task.activity.artist.getImages().isEmpty()) {
			for (final Image image : task.activity.artist.getImages()) {
				task.activity.imageUrls.add(image.resourceUrl);
			}
			final String artistImageUrl = task.activity.artist.getImages().get(0).resourceUrl;						
			// Volley treats maxWidth and maxHeight of 0 as no scaling, so the bitmap is decoded at
			// full size, and a null Config uses the default decode config.
			artistImageRequest = new com.android.volley.toolbox.ImageRequest(artistImageUrl,
					new ArtistImageListener(this), 0, 0, null, 
					new ArtistImageErrorListener(this));
			// The response comes back later through ArtistImageListener, so the placeholder set
			// just above is what shows until then.
			AppController.getInstance().addToRequestQueue(artistImageRequest, ArtistActivity.TAG);
		}			
		
		// Now for the name and real name
		task.activity.artistName.setText(task.activity.artist.name);
		// A missing or empty real name collapses the view with GONE, so it takes no space in the
		// layout.
		if (task.activity.artist.realName == null || task.activity.artist.realName.equals("")) {
			task.activity.artistRealName.setVisibility(View.GONE);
		}
		else {
			task.activity.artistRealName.setText(task.activity.artist.realName);
		}
		
		// And now for the "See Discography" button
		if (task.activity.releasesUrl == null || task.activity.releasesUrl.equals("")) {
			// The button is only useful with a releases URL, so it is hidden when there is none.
			task.activity.artistDiscographyButton.setVisibility(View.GONE);
		}
		else {
			task.activity.artistDiscographyButton.setVisibility(View.VISIBLE);
			task.activity.artistDiscographyButton.setText(R.string.artistDiscographyText);
		}
		
		// Now all the info sections
		task.activity.artistTopLayoutDivider.setVisibility(View.VISIBLE);
		task.activity.artistInfoTableRelativeLayout.setVisibility(View.VISIBLE);
		
		// Members
		if (task.activity.artist.getMembers() == null || task.activity.artist.getMembers().isEmpty()) {
			// Label, value and row are hidden together; the divider check at the end of run looks
			// only at the row.
			task.activity.artistMembersText.setVisibility(View.GONE);
			task.activity.artistMembers.setVisibility(View.GONE);
			task.activity.artistMembersTableRow.setVisibility(View.GONE);
		}
		else {
			task.activity.artistMembersText.setText(R.string.artistMembersText);
			// The actual members
			Spanned membersText = null;
			// Each member becomes a SpannableString with a ResourceLinkSpan over the whole name,
			// built from the member's resourceUrl and ArtistActivity.class; inactive members also
			// get a StrikethroughSpan.
			for (int i = 0; i < task.activity.artist.getMembers().size(); i++) {		
				SpannableString member = new SpannableString(task.activity.artist.getMembers().get(i).name);
				final String memberUrl = task.activity.artist.getMembers().get(i).resourceUrl;
				final ResourceLinkSpan memberLinkSpan = new ResourceLinkSpan(task.activity.context, ArtistActivity.class, memberUrl, null);
				member.setSpan(memberLinkSpan, 0, member.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!task.activity.artist.getMembers().get(i).active) {
					member.setSpan(new StrikethroughSpan(), 0, member.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				// Concatenating with an empty string gives a Spanned that keeps the member's
				// spans.
				Spanned memberText = (Spanned) TextUtils.concat("", member);
				
				// Inside the loop i is always below size, so this test reduces to i != 0: the
				// first member starts the text and each later one is appended after " | ", so
				// members A, B, C give "A | B | C".
				if (((i != task.activity.artist.getMembers().size()) && (i != 0))) {					
					memberText = (Spanned) TextUtils.concat(membersText, " | ", memberText);
				}
				else if (i != 0) {
					memberText = (Spanned) TextUtils.concat(membersText, memberText);
				}
				// membersText carries the joined text into the next pass and holds the full list
				// once the loop ends.
				membersText = memberText;
			}
			task.activity.artistMembers.setText(membersText);
			// LinkMovementMethod makes clickable spans in the text respond to taps; the
			// OnClickListener is set separately and calls ArtistActivity.access$600.
			task.activity.artistMembers.setMovementMethod(LinkMovementMethod.getInstance());
			task.activity.artistMembers.setOnClickListener(new MembersClickListener(this));
		}
		
		// Name variations
		if (task.activity.artist.getNameVariations() == null || task.activity.artist.getNameVariations().isEmpty()) {
			task.activity.artistNameVariationsText.setVisibility(View.GONE);
			task.activity.artistNameVariations.setVisibility(View.GONE);
			task.activity.artistNameVariationsTableRow.setVisibility(View.GONE);
		}
		else {
			task.activity.artistNameVariationsText.setText(R.string.artistVariationsText);
			// The actual variations
			String variations = "";
			// Since i stays below size inside the loop, every variation after the first gets a ",
			// " prefix; variations X and Y give "X, Y". This is plain text with no links.
			for (int i = 0; i < task.activity.artist.getNameVariations().size(); i++) {
				if ((i != task.activity.artist.getNameVariations().size()) && (i != 0)) {
					variations += ", " + task.activity.artist.getNameVariations().get(i); 
				}
				else {
					variations += task.activity.artist.getNameVariations().get(i);
				}
			}
			task.activity.artistNameVariations.setText(variations);
		}
		
		// Groups
		if (task.activity.artist.getGroups() == null || task.activity.artist.getGroups().isEmpty()) {
			task.activity.artistGroupsText.setVisibility(View.GONE);
			task.activity.artistGroups.setVisibility(View.GONE);
			task.activity.artistGroupsTableRow.setVisibility(View.GONE);
		}
		else {
			task.activity.artistGroupsText.setText(R.string.artistGroupsText);
			// The actual groups
			Spanned groupsText = null;
			// Built the same way as the members: a linked span per group, struck through when
			// inactive, joined with " | ".
			for (int i = 0; i < task.activity.artist.getGroups().size(); i++) {
				SpannableString group = new SpannableString(task.activity.artist.getGroups().get(i).name);
				final String groupUrl = task.activity.artist.getGroups().get(i).resourceUrl;
				final ResourceLinkSpan groupLinkSpan = new ResourceLinkSpan(task.activity.context, ArtistActivity.class, groupUrl, null);
				group.setSpan(groupLinkSpan, 0, group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!task.activity.artist.getGroups().get(i).active) {
					group.setSpan(new StrikethroughSpan(), 0, group.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				Spanned groupText = (Spanned) TextUtils.concat("", group);
				
				if (((i != task.activity.artist.getGroups().size()) && (i != 0))) {					
					groupText = (Spanned) TextUtils.concat(groupsText, " | ", groupText);
				}
				else if (i != 0) {
					groupText = (Spanned) TextUtils.concat(groupsText, groupText);
				}
				groupsText = groupText;
			}
			task.activity.artistGroups.setText(groupsText);
			task.activity.artistGroups.setMovementMethod(LinkMovementMethod.getInstance());
			task.activity.artistGroups.setOnClickListener(new GroupsClickListener(this));
		}
		
		// Aliases
		if (task.activity.artist.getAliases() == null || task.activity.artist.getAliases().isEmpty()) {
			task.activity.artistAliasesText.setVisibility(View.GONE);
			task.activity.artistAliases.setVisibility(View.GONE);
			task.activity.artistAliasesTableRow.setVisibility(View.GONE);
		}
		else {
			task.activity.artistAliasesText.setText(R.string.artistAliasesText);
			// The actual aliases
			Spanned aliasesText = null;
			for (int i = 0; i < task.activity.artist.getAliases().size(); i++) {
				SpannableString alias = new SpannableString(task.activity.artist.getAliases().get(i).name);
				final String aliasUrl = task.activity.artist.getAliases().get(i).resourceUrl;
				final ResourceLinkSpan aliasLinkSpan = new ResourceLinkSpan(task.activity.context, ArtistActivity.class, aliasUrl, null);
				alias.setSpan(aliasLinkSpan, 0, alias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				// Aliases are linked but never struck through. Since i stays below size, the first
				// alias passes to the null check and is stored as it is, and each later one is
				// appended after " | ".
				if ((i != task.activity.artist.getAliases().size()) && (i != 0)) {
					aliasesText = (Spanned) TextUtils.concat(aliasesText, " | ", alias);
				}
				else if (aliasesText == null) {
					aliasesText = alias;
				}
				else {
					aliasesText = (Spanned) TextUtils.concat(aliasesText, alias);
				}
				
				
			}
			task.activity.artistAliases.setText(aliasesText);
			task.activity.artistAliases.setMovementMethod(LinkMovementMethod.getInstance());
			task.activity.artistAliases.setOnClickListener(new AliasesClickListener(this));
		}
		
		// Sites
		if (task.activity.artist.getUrls() == null || task.activity.artist.getUrls().isEmpty()) {
			task.activity.artistSitesText.setVisibility(View.GONE);
			task.activity.artistSites.setVisibility(View.GONE);
			task.activity.artistSitesTextTableRow.setVisibility(View.GONE);
		}
		else {
			// ArtistActivity.access$000 derives the list from the artist's URLs and name; if it
			// comes back empty the section is hidden the same way as when getUrls is null or
			// empty.
			final ArrayList<String> urls = ArtistActivity.access$000(task.activity.artist.getUrls(), task.activity.artist.name);
			if (!urls.isEmpty()) {
				task.activity.artistSitesText.setText(R.string.sitesText);
				// The actual urls
				Spanned sitesText = null;
				for (int i = 0; i < urls.size(); i++) {
					final String url = urls.get(i);
					// The link shows the short name from getSiteName while the UrlLinkSpan holds
					// the full URL; a malformed URL gives an empty label.
					SpannableString siteUrl = new SpannableString(getSiteName(url));
					final UrlLinkSpan urlLinkSpan = new UrlLinkSpan(task.activity.context, url);
					siteUrl.setSpan(urlLinkSpan, 0, siteUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					// Joined as with the aliases: the first site is stored as it is, and each
					// later one is appended after " | ".
					if ((i != urls.size()) && (i != 0)) {
						sitesText = (Spanned) TextUtils.concat(sitesText, " | ", siteUrl);
					}
					else if (sitesText == null) {
						sitesText = siteUrl;
					}
					else {
						sitesText = (Spanned) TextUtils.concat(sitesText, siteUrl);
					}
				}
				task.activity.artistSites.setText(sitesText);
				task.activity.artistSites.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else {
				task.activity.artistSitesText.setVisibility(View.GONE);
				task.activity.artistSitesTextTableRow.setVisibility(View.GONE);
				task.activity.artistSites.setVisibility(View.GONE);
			}
		}
		
		// Artist profile
		if (task.activity.artist.profilePlaintext == null || task.activity.artist.profilePlaintext.equals("")) {
			// INVISIBLE keeps the divider's space; the check below may still change it to GONE
			// when every other section is hidden too.
			task.activity.artistInfoLayoutDivider.setVisibility(View.INVISIBLE);
			task.activity.artistProfileRelativeLayout.setVisibility(View.GONE);
			task.activity.artistProfileText.setVisibility(View.GONE);
			task.activity.artistProfile.setVisibility(View.GONE);			
		}
		else {
			task.activity.artistInfoLayoutDivider.setVisibility(View.VISIBLE);
			task.activity.artistProfileRelativeLayout.setVisibility(View.VISIBLE);
			task.activity.artistProfileText.setText(R.string.profileText);
			// trim removes leading and trailing whitespace from the plaintext profile before
			// display.
			task.activity.artistProfile.setText(task.activity.artist.profilePlaintext.trim());
		}
		
		// Hide layout dividers when appropriate
		if ( (task.activity.artistProfileRelativeLayout.getVisibility() == View.GONE) &&
				(task.activity.artistMembersTableRow.getVisibility() == View.GONE) &&
						(task.activity.artistNameVariationsTableRow.getVisibility() == View.GONE) &&
								(task.activity.artistGroupsTableRow.getVisibility() == View.GONE) &&
										(task.activity.artistAliasesTableRow.getVisibility() == View.GONE) && 
												(task.activity.artistSitesTextTableRow.getVisibility() == View.GONE) ) {
			// Both dividers go only when the profile and all five info rows are GONE, since there
			// is then nothing for them to separate; artistInfoTableRelativeLayout itself stays
			// VISIBLE.
			task.activity.artistTopLayoutDivider.setVisibility(View.GONE);
			task.activity.artistInfoLayoutDivider.setVisibility(View.GONE);
		}
		
	}

}
