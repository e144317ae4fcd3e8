/*
 * Fills the contributor profile screen from task.activity.contributor after a 200 response, and
 * writes to views, so it must run on the UI thread. run first calls
 * SubmitterContributorActivity.initViews, then starts a Volley image request. That request's two
 * listeners receive this object and reach the avatar view through task.activity. Each field
 * follows one rule: a null or empty string shows "-" or hides its row, a number at or below zero
 * shows a zero placeholder, and anything else is written as is. extractHost turns the homepage URL
 * into a short link label.
 */
package com.cydario.app;

import com.android.volley.toolbox.ImageRequest;

import com.cydario.app.utils.UrlLinkSpan;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ProfileBindRunnable implements Runnable
{
	/**
	 * The fetch task whose activity holds both the parsed contributor and every view written
	 * below; the avatar listeners reach the activity through it.
	 */
	final UserFetchTask task;
	
	ProfileBindRunnable(UserFetchTask task)
	{
		this.task = task;
	}
	
	static CharSequence extractHost(String url)
	{
		try {
			URL formattedURL = new URL(url);
			String host = formattedURL.getHost();
			url = host.replace("www.", "");
		} catch (MalformedURLException e) {

			e.printStackTrace();
			// An empty string rather than null keeps the caller's SpannableString constructor from
			// failing; the span then covers zero characters.
			url = "";
		}
		return url;
	}
	
	@Override
	public void run()
	{
	    // Called before any view field of task.activity is used below.
	    SubmitterContributorActivity.initViews(task.activity);
	
		/* ---------------- UP TO THIS POINT, WE HAVE A HANDLE ON THE CONTRIBUTOR'S DATA ---------------- */
		
		// Build attributed view of user data...
		// Contributor avatar	
		task.activity.userAvatar.setVisibility(View.VISIBLE);
		
		// Get higher quality user avatar
		String userAvatarUrl = task.activity.contributor.avatarUrl.replace("s=52", "s=360");

		// The shared activity background serves as a placeholder until
		// ContributorAvatarLoadedListener fades in the real image; on error the placeholder stays.
		task.activity.userAvatar.setImageBitmap(AppController.getInstance().getActivityBackground());
		
	    // The URL above swaps the size query s=52 for s=360, so "...?s=52" becomes "...?s=360";
	    // without s=52 it is requested unchanged. Max width and height of 0 tell Volley not to
	    // scale the decoded bitmap down.
	    ImageRequest contributorPicture = new ImageRequest(userAvatarUrl, new ContributorAvatarLoadedListener(this), 0, 0, null, new ContributorAvatarErrorListener(this));
	    
	    // The request completes asynchronously, so binding of the text fields below continues
	    // without waiting for the image.
	    AppController.getInstance().addToRequestQueue(contributorPicture, SubmitterContributorActivity.TAG);
	    
		// Contributor IDENTITY
		task.activity.userName2.setText(task.activity.contributor.username);
		
		// The null check runs first, as for the fields below.
		if(task.activity.contributor.name == null || task.activity.contributor.name.equals(""))
		{
			// GONE removes the real-name row from the layout entirely; the divider below is made
			// visible in both cases.
			task.activity.userRealName.setVisibility(View.GONE);
		}
		else	
			task.activity.userRealName.setText(task.activity.contributor.name); // Hide fields with empty strings
		
		task.activity.userRealNameDivider.setVisibility(View.VISIBLE);
		
		task.activity.userEmailText.setText(R.string.userEmailText);
		// Email, location, registration and homepage show "-" instead of hiding, so each label
		// always has a value beside it.
		if(task.activity.contributor.email == null || task.activity.contributor.email.equals(""))
		{
			task.activity.userEmail.setText("-");
		}
		else
		{
			task.activity.userEmail.setText(task.activity.contributor.email);
			// Linkify scans text already in the view, so it must come after setText to turn the
			// address into a tappable link.
			Linkify.addLinks(task.activity.userEmail, Linkify.EMAIL_ADDRESSES);
			
		}
						
		task.activity.userLocationText.setText(R.string.userLocationText);
		if(task.activity.contributor.location == null || task.activity.contributor.location.equals(""))
		{
			task.activity.userLocation.setText("-");
		}
		else
			task.activity.userLocation.setText(task.activity.contributor.location);
		
		task.activity.userEmailDivider.setVisibility(View.VISIBLE);	
		
		task.activity.userRegisteredText.setText(R.string.userRegisteredText);
		if(task.activity.contributor.registered == null || task.activity.contributor.registered.equals(""))
		{
			task.activity.userRegistered.setText("-");
		}
		else
		{
			// Reformat the registration timestamp into a short readable date
			String dateInput = task.activity.contributor.registered;
			
			// kk reads hours 1 to 24. Parsing stops after the seconds, so any trailing offset in
			// the input is ignored and the time is read in the default zone.
			SimpleDateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");
			String formattedDate = null;
			
			try {
				Date date = dateFmt.parse(dateInput);
				
				// The same formatter is reused with a new pattern: abbreviated month, two-digit
				// day, a comma and the year, in the default locale.
				dateFmt.applyPattern("MMM dd',' yyyy");
				formattedDate = dateFmt.format(date);
				
			} catch (ParseException e) {
				// Could not parse the date, so just display the input string
				e.printStackTrace();
				// Input that does not match the pattern is shown raw rather than leaving the field
				// blank.
				formattedDate = task.activity.contributor.registered;
			}		
			task.activity.userRegistered.setText(formattedDate);
		}
		
		task.activity.userHomepageText.setText(R.string.userHomepageText);
		if(task.activity.contributor.homePage == null || task.activity.contributor.homePage.equals(""))
		{
			task.activity.userHomepage.setText("-");
		}
		else
		{
			// The visible text is only the host, while UrlLinkSpan receives the full homePage
			// string; an unparseable homePage gives a zero-length span.
			SpannableString linkableUrl = new SpannableString(extractHost(task.activity.contributor.homePage));
			linkableUrl.setSpan(new UrlLinkSpan(task.activity.context, task.activity.contributor.homePage), 0, linkableUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			task.activity.userHomepage.setText(linkableUrl);
			// A TextView passes taps to clickable spans only when LinkMovementMethod is set;
			// without it the label would not respond.
			task.activity.userHomepage.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		task.activity.userHomepageDivider.setVisibility(View.VISIBLE);
		
		// If the Contributor has provided a humble 'About Me' profile, setup and display the components

		if(task.activity.contributor.profilePlaintext == null || task.activity.contributor.profilePlaintext.equals(""))
		{
			// 1 table
			task.activity.userProfileTextTableRow.setVisibility(View.GONE);	
			// With no profile text both the label and value rows are removed.
			task.activity.userProfileText.setVisibility(View.GONE);
			
			// 2 table
			task.activity.userProfileFieldTableRow.setVisibility(View.GONE);		
			task.activity.userProfile.setVisibility(View.GONE);
			
			// 3 table
			task.activity.userProfileDividerTableRow.setVisibility(View.INVISIBLE);
			// The divider row is INVISIBLE rather than GONE, so it keeps its layout space while
			// the divider inside it is removed.
			task.activity.userProfileDivider.setVisibility(View.GONE);	
			
		}
		else
		{
			task.activity.userProfileText.setText(R.string.profileText);	
			// Trimmed so leading or trailing whitespace in the profile does not add blank lines.
			task.activity.userProfile.setText(task.activity.contributor.profilePlaintext.trim());

			task.activity.userProfileDivider.setVisibility(View.VISIBLE);
		}
		
		task.activity.userReleasesText.setText(R.string.userReleasesText);
		task.activity.userReleasesTextDivider.setVisibility(View.VISIBLE);
		
		task.activity.userContributedText.setText(R.string.userContributedText);
		// Any count at or below zero, negative values included, shows "0"; positive values go
		// through String.valueOf, so 12 shows "12".
		if(task.activity.contributor.releasesContributed <= 0)
		{
			task.activity.userReleasesContributed.setText("0");
		}
		else
			task.activity.userReleasesContributed.setText(String.valueOf(task.activity.contributor.releasesContributed));
		
		task.activity.userPendingText.setText(R.string.userPendingText);
		if(task.activity.contributor.numPending <= 0)
		{
			task.activity.userReleasesPending.setText("0");
		}
		else	
			task.activity.userReleasesPending.setText(String.valueOf(task.activity.contributor.numPending));
		
		task.activity.userReleasesContributedDivider.setVisibility(View.VISIBLE);
		
		task.activity.userInCollectionText.setText(R.string.userReleasesInCollectionText);
		if(task.activity.contributor.numCollection <= 0)
		{
			task.activity.userInCollection.setText("0");
		}
		else	
			task.activity.userInCollection.setText(String.valueOf(task.activity.contributor.numCollection));
		
		task.activity.userInWantlistText.setText(R.string.userReleasesInWantlistText);
		if(task.activity.contributor.numWantlist <= 0)
		{
			task.activity.userInWantlist.setText("0");
		}
		else
			task.activity.userInWantlist.setText(String.valueOf(task.activity.contributor.numWantlist));
		
		task.activity.userInCollectionDivider.setVisibility(View.VISIBLE);
		
		task.activity.userReleasesRatedText.setText(R.string.userReleasesRatedText);
		if(task.activity.contributor.releasesRated <= 0)
		{
			task.activity.userReleasesRated.setText("0");
		}
		else
			task.activity.userReleasesRated.setText(String.valueOf(task.activity.contributor.releasesRated));
		
		task.activity.userRatingAverageText.setText(R.string.userReleasesRatingAverageText);
		// A non-positive average shows "0.00", but a positive one goes through String.valueOf with
		// no fixed decimal count, so the two cases may show different numbers of digits.
		if(task.activity.contributor.ratingAvg <= 0)
		{
			task.activity.userRatingAverage.setText("0.00");
		}
		else	
			task.activity.userRatingAverage.setText(String.valueOf(task.activity.contributor.ratingAvg));
		
		task.activity.userReleasesRatedDivider.setVisibility(View.VISIBLE);
		
		task.activity.userMarketplaceText.setText(R.string.userMarketplaceText);
		task.activity.userMarketplaceTextDivider.setVisibility(View.VISIBLE);
		
		task.activity.userItemsForSaleText.setText(R.string.userMarketplaceForSaleText);
		if(task.activity.contributor.numForSale <= 0)
		{
			task.activity.userItemsForSale.setText("0");
		}
		else	
			task.activity.userItemsForSale.setText(String.valueOf(task.activity.contributor.numForSale));
		
		task.activity.userItemsForSaleDivider.setVisibility(View.VISIBLE);
		
		task.activity.userStatsText.setText(R.string.userContributorStats);
		task.activity.userStatsTextDivider.setVisibility(View.VISIBLE);
		
		task.activity.userRankPointsText.setText(R.string.userContributorRankPointsText);
		// Rank points follow the same zero-floor rule as the counts above.
		if(task.activity.contributor.rank <= 0)
		{
			task.activity.userRankPoints.setText("0");
		}
		else	
			task.activity.userRankPoints.setText(String.valueOf(task.activity.contributor.rank));
		
		task.activity.userRankPointsDivider.setVisibility(View.VISIBLE);
	}
}
