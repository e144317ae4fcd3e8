/*
 * Fetches and shows the signed-in user's profile. onCreate starts a ProfileFetchTask on the user's
 * API URL when the network is up; otherwise it shows the offline dialog and screen. The task
 * reports back through showProfile, showStatistics and showReloadView, each of which posts a
 * runnable to the UI thread. onStop cancels an unfinished fetch and remembers it in fetchStopped,
 * so that onRestart can start it again. onDestroy dismisses the dialog, cancels the task and
 * unbinds the views, and storeStatistics caches the site counts in shared preferences.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.model.Statistics;
import com.cydario.app.model.UserProfile;

/**
 * The signed-in user's profile, with the site statistics and the links to the marketplace and the
 * forum. ProfileFetchTask loads it; ShowProfileRunnable fills the views.
 */
public class UserAccountActivity extends BaseActivity {
	/**
	 * Passed to AppController.cancelAll in onStop, so requests queued under this tag are cancelled
	 * when the screen stops.
	 */
	static final String TAG = UserAccountActivity.class.getSimpleName();

	/**
	 * Created in onCreate. dismissProgress nulls it, so any later showProgress or hideProgress
	 * call does nothing.
	 */
	ProgressDialog progressDialog;
	/**
	 * The fetch in flight, or null when none was started or it was cancelled. onStop reads its
	 * status before cancelTasks clears it.
	 */
	ProfileFetchTask profileTask;
	/** Set by onStop when it cancels a fetch that had not finished, which onRestart starts again */
	boolean fetchStopped;

	// The profile request and its response
	OAuthRequest cacheHelper;
	Response apiHelper;

	UserProfile profile;
	// The signed-in user's name, the action bar title
	String userName3;
	/**
	 * Holds this activity from onCreate until onDestroy clears it.
	 */
	Context context;
	// Site statistics older than a day are fetched again
	long cacheDuration = 24 * 60 * 60 * 1000L;

	ImageView avatarImage, avatarDividerImage, profileDividerImage, marketplaceDividerImage;
	TextView userNameView, userRealNameView, emailLabel, emailView, locationLabel, locationView, joinedLabel, joinedView,
			homepageLabel, homepageView, profileLabel, profileView, releasesLabel, contributedLabel, contributedView,
			pendingLabel, pendingView, inCollectionLabel, inCollectionView, inWantlistLabel, inWantlistView,
			releasesRatedLabel, releasesRatedView, ratingAvgLabel, ratingAvgView, contributorStatsLabel, rankPointsLabel,
			rankPointsView, itemsForSaleLabel, itemsForSaleView, discogsLabel, discogsReleasesLabel, discogsArtistsLabel,
			discogsLabelsLabel, discogsReleasesView, discogsArtistsView, discogsLabelsView;
	/**
	 * contributedRow and pendingRow are the value views themselves (see bindViews), so hiding them
	 * leaves the shared row in place.
	 */
	View collectionWantlistRow, contributedRow, pendingRow, ratedAvgRow, ratedAvgFieldsRow, contributorStatsRow,
			itemsForSaleRow, exploreForumRow, emptyView;
	TableLayout accountInfoTable, mainTable, discogsInfoTable;
	Button marketplaceButton;

	/**
	 * Writes the site statistics to the preferences, where Statistics() reads them back.
	 */
	static void storeStatistics(Statistics stats) {
		// All four values go through one editor, so they are written together.
		SharedPreferences.Editor editor = AppController.getInstance().preferences.edit();
		editor.putString("app.stats.releases", stats.releaseCount);
		editor.putString("app.stats.artists", stats.artistCount);
		editor.putString("app.stats.labels", stats.labelCount);
		// The write time in milliseconds since the epoch; cacheDuration (24·60·60·1000 =
		// 86,400,000 ms, one day) is the age measured against it.
		editor.putLong("app.stats.date", System.currentTimeMillis());
		// apply writes in the background without blocking the caller, unlike commit.
		editor.apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// Read once and reused by both fetch URLs, so onRestart asks for the same user.
		userName3 = AppController.getInstance().getUserName();

		// Inflates the layout whose ids bindViews looks up.
		setContentView(R.layout.user_account_layout_table);

		// Cancelling the dialog stops the fetch and closes the screen.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new UserAccountCancelListener(this));
		progressDialog.setMessage("Loading...");

		if (AppController.getInstance().isNetworkAvailable()) {
			// The URL is API + "/users/" + the name, e.g. API + "/users/{user}".
			profileTask = new ProfileFetchTask(this, (byte) 0);
			profileTask.execute(new String[] { DiscogsUrls.API + "/users/" + userName3 });
		} else {
			// No task is created here, so profileTask stays null and onStop sets fetchStopped to
			// false; nothing is refetched on restart.
			showNetworkUnavailable();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.user_account_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// True only when a task exists and is PENDING or RUNNING. This must be read before
		// cancelTasks sets profileTask to null.
		fetchStopped = profileTask != null && profileTask.getStatus() != AsyncTask.Status.FINISHED;
		cancelTasks();
		AppController.getInstance().cancelAll((Object) TAG);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing the flag first means a later restart with no new stop does not fetch again.
		if (fetchStopped) {
			fetchStopped = false;
			// A new task is needed because an AsyncTask instance can be executed only once.
			profileTask = new ProfileFetchTask(this, (byte) 0);
			profileTask.execute(new String[] { DiscogsUrls.API + "/users/" + userName3 });
		}
	}

	@Override
	public void onDestroy() {
		// Dismissed before the activity goes, since a dialog still showing at destruction leaks
		// its window.
		dismissProgress();
		cancelTasks();
		if (profile != null) profile = null;
		if (context != null) context = null;
		// Unbinds the view tree under the activity's root view.
		AppController.unbindActivityViews(this, R.id.userAccountActivityRoot);
		super.onDestroy();
	}

	/**
	 * Finds the profile views; the statistics rows open a search of their type, the marketplace
	 * button and the forum row open the site.
	 */
	void bindViews() {
		avatarImage = (ImageView) findViewById(R.id.userAvatar);
		avatarDividerImage = (ImageView) findViewById(R.id.userRealNameDivider);
		userNameView = (TextView) findViewById(R.id.userName);
		userRealNameView = (TextView) findViewById(R.id.userRealName);
		accountInfoTable = (TableLayout) findViewById(R.id.userAccountInfoTableLayout);
		emailLabel = (TextView) findViewById(R.id.userEmailText);
		emailView = (TextView) findViewById(R.id.userEmail);
		locationLabel = (TextView) findViewById(R.id.userLocationText);
		locationView = (TextView) findViewById(R.id.userLocation);
		joinedLabel = (TextView) findViewById(R.id.userRegisteredText);
		joinedView = (TextView) findViewById(R.id.userRegistered);
		homepageLabel = (TextView) findViewById(R.id.userHomepageText);
		homepageView = (TextView) findViewById(R.id.userHomepage);
		profileLabel = (TextView) findViewById(R.id.userProfileText);
		profileView = (TextView) findViewById(R.id.userProfile);
		profileDividerImage = (ImageView) findViewById(R.id.userProfileDivider);
		mainTable = (TableLayout) findViewById(R.id.mainTableLayout);
		releasesLabel = (TextView) findViewById(R.id.userReleasesText);
		// Contributed and pending share their rows (two columns), so each hides its own value only.
		contributedLabel = (TextView) findViewById(R.id.userContributedText);
		contributedView = (TextView) findViewById(R.id.userReleasesContributed);
		contributedRow = contributedView;
		pendingLabel = (TextView) findViewById(R.id.userPendingText);
		pendingView = (TextView) findViewById(R.id.userReleasesPending);
		pendingRow = pendingView;
		collectionWantlistRow = findViewById(R.id.userCollectionWantlistFieldsTableRow);
		inCollectionLabel = (TextView) findViewById(R.id.userInCollectionText);
		inCollectionView = (TextView) findViewById(R.id.userInCollection);
		inWantlistLabel = (TextView) findViewById(R.id.userInWantlistText);
		inWantlistView = (TextView) findViewById(R.id.userInWantlist);
		ratedAvgRow = findViewById(R.id.userRatedAvgTextTableRow);
		ratedAvgFieldsRow = findViewById(R.id.userRatedAvgFieldsTableRow);
		releasesRatedLabel = (TextView) findViewById(R.id.userReleasesRatedText);
		releasesRatedView = (TextView) findViewById(R.id.userReleasesRated);
		ratingAvgLabel = (TextView) findViewById(R.id.userRatingAverageText);
		ratingAvgView = (TextView) findViewById(R.id.userRatingAverage);
		marketplaceDividerImage = (ImageView) findViewById(R.id.userMarketplaceTextDivider);
		itemsForSaleRow = findViewById(R.id.userItemsForSaleTableRow);
		itemsForSaleLabel = (TextView) findViewById(R.id.userItemsForSaleText);
		itemsForSaleView = (TextView) findViewById(R.id.userItemsForSale);
		emptyView = findViewById(R.id.emptyView);
		contributorStatsLabel = (TextView) findViewById(R.id.userStatsText);
		contributorStatsRow = findViewById(R.id.userRankPointsTableRow);
		rankPointsLabel = (TextView) findViewById(R.id.userRankPointsText);
		rankPointsView = (TextView) findViewById(R.id.userRankPoints);
		marketplaceButton = (Button) findViewById(R.id.marketplaceButton);
		discogsInfoTable = (TableLayout) findViewById(R.id.discogsInfoTableLayout);
		discogsLabel = (TextView) findViewById(R.id.discogsText);
		discogsReleasesLabel = (TextView) findViewById(R.id.discogsReleasesText);
		discogsReleasesView = (TextView) findViewById(R.id.discogsReleases);
		discogsArtistsLabel = (TextView) findViewById(R.id.discogsArtistsText);
		discogsArtistsView = (TextView) findViewById(R.id.discogsArtists);
		discogsLabelsLabel = (TextView) findViewById(R.id.discogsLabelsText);
		discogsLabelsView = (TextView) findViewById(R.id.discogsLabels);
		exploreForumRow = findViewById(R.id.exploreForumTableRow);

		// Each statistics row gets its own TabTouchListener, all built with the same byte argument
		// 0.
		findViewById(R.id.discogsReleasesTableRow).setOnTouchListener(new TabTouchListener(this, (byte) 0));
		findViewById(R.id.discogsArtistsTableRow).setOnTouchListener(new TabTouchListener(this, (byte) 0));
		findViewById(R.id.discogsLabelsTableRow).setOnTouchListener(new TabTouchListener(this, (byte) 0));
		// The button and the forum row share one listener class but get separate instances.
		marketplaceButton.setOnClickListener(new MarketplaceForumClickListener(this));
		exploreForumRow.setOnClickListener(new MarketplaceForumClickListener(this));
	}

	void showProgress() {
		if (progressDialog != null) progressDialog.show();
	}

	/**
	 * hide keeps the dialog for a later show, whereas dismissProgress releases it.
	 */
	void hideProgress() {
		if (progressDialog != null) progressDialog.hide();
	}

	void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void cancelTasks() {
		if (profileTask != null) {
			// cancel(true) may interrupt the background thread. Nulling the field makes a repeated
			// call from onStop and then onDestroy a no-op.
			profileTask.cancel(true);
			profileTask = null;
		}
	}

	void showProfile() {
		// runOnUiThread runs the runnable at once when called on the UI thread, and otherwise
		// posts it there.
		runOnUiThread(new ShowProfileRunnable(this));
	}

	void showNetworkUnavailable() {
		// The fragment dialog is shown directly, while the offline screen is switched in through a
		// runnable on the UI thread.
		NetworkUnavailableDialog.newInstance().show(getFragmentManager(), "networkUnavailable_UserAccountActivity");
		runOnUiThread(new NetworkUnavailableRunnable(this));
	}

	void showReloadView() {
		// Hands over the profileTask reference as it is at call time, which may be null.
		runOnUiThread(new UserAccountReloadShower(profileTask));
	}

	// Called from StatisticsLoadTask's background thread
	void showStatistics(Statistics stats) {
		runOnUiThread(new StatsUpdateRunnable(this, stats));
	}
}
