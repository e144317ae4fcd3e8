/*
 * Fills the account screen from the activity's parsed profile: title, avatar, personal details,
 * counts, marketplace info and site-wide statistics. Empty text fields show "-", while counts of
 * zero or below hide their rows, except the collection and wantlist counts, which show "0". It
 * starts up to two background jobs: a Volley request for the avatar and, when the cached
 * statistics are stale, a StatisticsLoadTask. It touches views, so it must run on the UI thread,
 * and activity.profile must be set beforehand.
 */
package com.cydario.app;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import com.cydario.app.model.Statistics;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.UrlLinkSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ShowProfileRunnable implements Runnable {
    final UserAccountActivity activity;

    ShowProfileRunnable(UserAccountActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The action-bar title is userName3, with the condensed font span covering every
        // character.
        SpannableString title = new SpannableString(this.activity.userName3);
        title.setSpan(new FontSpan("robotocondensed.ttf"), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.activity.getActionBar().setTitle(title);
        this.activity.avatarImage.setVisibility(View.VISIBLE);
        // Ask for the large avatar instead of the thumbnail size
        String avatarUrl = this.activity.profile.avatarUrl.replace("s=52", "s=360");
        AppController.getInstance();
        // Shows a placeholder bitmap until the avatar request answers. AccountAvatarFadeListener then
        // fades the real image in.
        this.activity.avatarImage.setImageBitmap(AppController.getActivityBackground());
        // A width and height of 0 ask Volley not to scale the decoded bitmap; the fade listener
        // handles success and the error listener ignores failure.
        com.android.volley.toolbox.ImageRequest avatarRequest = new com.android.volley.toolbox.ImageRequest(avatarUrl, new AccountAvatarFadeListener(this), 0, 0, null, new AccountAvatarErrorListener(this));
        AppController.getInstance().addToRequestQueue(avatarRequest, UserAccountActivity.TAG);
        this.activity.avatarDividerImage.setVisibility(View.VISIBLE);
        this.activity.userNameView.setVisibility(View.VISIBLE);
        this.activity.userNameView.setText(this.activity.profile.username);
        this.activity.userRealNameView.setVisibility(View.VISIBLE);
        // A null or empty field shows "-"; the same rule applies below to the email, location,
        // registered date and homepage.
        if (this.activity.profile.name != null && !this.activity.profile.name.equals("")) {
            this.activity.userRealNameView.setText(this.activity.profile.name);
        } else {
            this.activity.userRealNameView.setText("-");
        }

        this.activity.collectionWantlistRow.setVisibility(View.VISIBLE);
        this.activity.accountInfoTable.setVisibility(View.VISIBLE);
        this.activity.emailLabel.setText(R.string.userEmailText);
        if (this.activity.profile.email != null && !this.activity.profile.email.equals("")) {
            this.activity.emailView.setText(this.activity.profile.email);
            // The mask 2 is Linkify's email-address flag, so only email addresses become mailto
            // links.
            Linkify.addLinks(this.activity.emailView, 2);
        } else {
            this.activity.emailView.setText("-");
        }

        this.activity.locationLabel.setText(R.string.userLocationText);
        if (this.activity.profile.location != null && !this.activity.profile.location.equals("")) {
            this.activity.locationView.setText(this.activity.profile.location);
        } else {
            this.activity.locationView.setText("-");
        }

        this.activity.joinedLabel.setText(R.string.userRegisteredText);
        if (this.activity.profile.registered != null && !this.activity.profile.registered.equals("")) {
            String registered = this.activity.profile.registered;
            // kk is the 1-24 hour field. DateFormat.parse reads from the start and ignores
            // trailing text, so "2012-03-05T14:22:10-07:00" parses and, reformatted in the default
            // locale and time zone, shows "Mar 05, 2012"; a string that does not match falls back
            // to the raw value.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");

            String joinedText;
            try {
                Date date = dateFormat.parse(registered);
                dateFormat.applyPattern("MMM dd',' yyyy");
                joinedText = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                joinedText = this.activity.profile.registered;
            }

            this.activity.joinedView.setText(joinedText);
        } else {
            this.activity.joinedView.setText("-");
        }

        this.activity.homepageLabel.setText(R.string.userHomepageText);
        if (this.activity.profile.homePage != null && !this.activity.profile.homePage.equals("")) {
            // The link text is what ProfileBindRunnable.extractHost returns for the homepage,
            // while the span opens the full URL.
            SpannableString homepageText = new SpannableString(ProfileBindRunnable.extractHost(this.activity.profile.homePage));
            homepageText.setSpan(new UrlLinkSpan(this.activity.context, this.activity.profile.homePage), 0, homepageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.activity.homepageView.setText(homepageText);
            // LinkMovementMethod lets the clickable span receive taps.
            this.activity.homepageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            this.activity.homepageView.setText("-");
        }

        // Without profile text, both its label and its body are hidden instead of showing "-".
        if (this.activity.profile.profilePlaintext != null && !this.activity.profile.profilePlaintext.equals("")) {
            this.activity.profileLabel.setText(R.string.profileText);
            this.activity.profileView.setText(this.activity.profile.profilePlaintext.trim());
        } else {
            this.activity.profileLabel.setVisibility(View.GONE);
            this.activity.profileView.setVisibility(View.GONE);
        }

        this.activity.profileDividerImage.setVisibility(View.VISIBLE);
        this.activity.mainTable.setVisibility(View.VISIBLE);
        this.activity.releasesLabel.setText(R.string.userReleasesText);
        // Rows for optional counts are hidden when the value is 0 or below; this method never sets
        // such a row back to visible, so a row hidden on an earlier run stays hidden.
        if (this.activity.profile.releasesContributed <= 0) {
            this.activity.contributedRow.setVisibility(View.GONE);
        } else {
            this.activity.contributedLabel.setText(R.string.userContributedText);
            this.activity.contributedView.setText(String.valueOf(this.activity.profile.releasesContributed));
        }

        if (this.activity.profile.numPending <= 0) {
            this.activity.pendingRow.setVisibility(View.GONE);
        } else {
            this.activity.pendingLabel.setText(R.string.userPendingText);
            this.activity.pendingView.setText(String.valueOf(this.activity.profile.numPending));
        }

        this.activity.inCollectionLabel.setText(R.string.userReleasesInCollectionText);
        if (this.activity.profile.numCollection <= 0) {
            // The collection and wantlist counts always stay visible; a value of zero or below
            // shows "0".
            this.activity.inCollectionView.setText("0");
        } else {
            this.activity.inCollectionView.setText(String.valueOf(this.activity.profile.numCollection));
        }

        this.activity.inWantlistLabel.setText(R.string.userReleasesInWantlistText);
        if (this.activity.profile.numWantlist <= 0) {
            this.activity.inWantlistView.setText("0");
        } else {
            this.activity.inWantlistView.setText(String.valueOf(this.activity.profile.numWantlist));
        }

        if (this.activity.profile.releasesRated <= 0) {
            this.activity.ratedAvgRow.setVisibility(View.GONE);
        } else {
            this.activity.releasesRatedLabel.setText(R.string.userReleasesRatedText);
            this.activity.releasesRatedView.setText(String.valueOf(this.activity.profile.releasesRated));
        }

        // ratingAvg is a float, so for example 4.5 is shown as "4.5" by String.valueOf; it has its
        // own row, separate from releasesRated.
        if (this.activity.profile.ratingAvg <= 0.0F) {
            this.activity.ratedAvgFieldsRow.setVisibility(View.GONE);
        } else {
            this.activity.ratingAvgLabel.setText(R.string.userReleasesRatingAverageText);
            this.activity.ratingAvgView.setText(String.valueOf(this.activity.profile.ratingAvg));
        }

        // A rank of 0 or below hides both the contributor heading and its row.
        if (this.activity.profile.rank <= 0) {
            this.activity.contributorStatsLabel.setVisibility(View.GONE);
            this.activity.contributorStatsRow.setVisibility(View.GONE);
        } else {
            this.activity.contributorStatsLabel.setText(R.string.userContributorStats);
            this.activity.rankPointsLabel.setText(R.string.userContributorRankPointsText);
            this.activity.rankPointsView.setText(String.valueOf(this.activity.profile.rank));
        }

        // With nothing for sale, emptyView is hidden along with the for-sale row.
        if (this.activity.profile.numForSale <= 0) {
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.itemsForSaleRow.setVisibility(View.GONE);
        } else {
            this.activity.itemsForSaleLabel.setText(R.string.userMarketplaceForSaleText);
            this.activity.itemsForSaleView.setText(String.valueOf(this.activity.profile.numForSale));
        }

        this.activity.marketplaceDividerImage.setVisibility(View.VISIBLE);
        this.activity.discogsInfoTable.setVisibility(View.VISIBLE);
        this.activity.discogsLabel.setText(R.string.discogsDotCom);
        this.activity.discogsReleasesLabel.setText(R.string.releases);
        this.activity.discogsArtistsLabel.setText(R.string.artists);
        this.activity.discogsLabelsLabel.setText(R.string.labels);
        // The three site counts are first taken from a Statistics made with no arguments. A
        // StatisticsLoadTask is then started when the stored release count is "-" or when the
        // stored date is older than cacheDuration milliseconds. For example, with a cacheDuration
        // of 86,400,000 and data saved 172,800,000 ms ago, 172,800,000 > 86,400,000, so it
        // reloads. With no date stored, the age is counted from 0, so the data is always stale.
        Statistics stats = new Statistics();
        this.activity.discogsReleasesView.setText(stats.releaseCount);
        this.activity.discogsArtistsView.setText(stats.artistCount);
        this.activity.discogsLabelsView.setText(stats.labelCount);
        // Reload the site statistics when none are cached or the cached ones are too old
        if (AppController.getInstance().preferences.getString("app.stats.releases", "").equals("-") || System.currentTimeMillis() - AppController.getInstance().preferences.getLong("app.stats.date", 0L) > this.activity.cacheDuration) {
            (new StatisticsLoadTask(this.activity, (byte)0)).execute(new Void[0]);
        }

        this.activity.marketplaceButton.setVisibility(View.VISIBLE);
        this.activity.exploreForumRow.setVisibility(View.VISIBLE);
    }
}
