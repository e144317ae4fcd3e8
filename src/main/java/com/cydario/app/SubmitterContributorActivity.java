/*
 * Shows a user profile screen whose data is fetched from the URL passed in the launch intent's
 * "resourceUrl" extra. onCreate sets a custom-font title, inflates the table layout and shows a
 * cancelable progress dialog; with network available it starts a UserFetchTask on that URL,
 * otherwise it shows a network-unavailable dialog instead. The many view fields are filled by the
 * static initViews, which only works after setContentView has inflated the layout. The lifecycle
 * methods share two pieces of state, progressDialog and loadTask: onStop cancels the task and
 * nulls it, and onRestart starts a new fetch only when the dialog is still open and no task
 * exists. onPause schedules ad teardown after a short delay, and onDestroy dismisses the dialog,
 * clears references and unbinds the views.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.model.UserProfile;
import com.cydario.app.utils.FontSpan;

public class SubmitterContributorActivity extends BaseActivity {
    /**
     * Used as the tag in onStop's cancelAll call, so every request queued under this same tag is
     * cancelled when the screen stops being visible.
     */
    static final String TAG = SubmitterContributorActivity.class.getSimpleName();

    // AdMob ad field
    AdView adView;
    /**
     * Within this class this field and stateHolder below are never assigned, only set to null in
     * onDestroy.
     */
    org.scribe.model.Response adLoader;

    OAuthRequest stateHolder;

    // Request variables
    String resourceUrl;

    /**
     * Set to this activity in onCreate and set back to null in onDestroy, so it is null before
     * onCreate and after onDestroy.
     */
    Context context;

    /**
     * Non-null only while a fetch started here has not been cancelled through cancelLoadTask;
     * onRestart reads null here, together with an open dialog, as a fetch that onStop cut short.
     */
    UserFetchTask loadTask;
    /**
     * Non-null from onCreate until dismissProgressDialog runs; because the network-unavailable
     * path dismisses it at once, a null value here also stops onRestart from ever starting a fetch
     * on that path.
     */
    ProgressDialog progressDialog;

    /**
     * All of these view fields stay null until initViews has run against the inflated layout.
     */
    TableLayout mainTableLayout;
    TextView userName2;
    ImageView userRealNameDivider;
    TextView userRealName;
    TableLayout userAccountInfoTableLayout;
    TableRow userEmailLocationTextTableRow;
    TextView userEmailText;
    TextView userLocationText;
    TableRow userEmailLocationFieldTableRow;
    TextView userEmail;
    TextView userLocation;
    TableRow userEmailDividerTableRow;
    ImageView userEmailDivider;
    TableRow userRegisteredHomepageTextTableRow;
    TextView userRegisteredText;
    TextView userHomepageText;
    TableRow userRegisteredHomepageFieldsTableRow;
    TextView userRegistered;
    TextView userHomepage;
    TableRow userRegisteredDividerTableRow;
    ImageView userRegisteredDivider;
    ImageView userHomepageDivider;
    TableRow userProfileTextTableRow;
    TextView userProfileText;
    TableRow userProfileFieldTableRow;
    TextView userProfile;
    TableRow userProfileDividerTableRow;
    ImageView userProfileDivider;
    TableRow userReleasesTextTableRow;
    TextView userReleasesText;
    ImageView userReleasesTextDivider;
    TableRow userContributedPendingTextTableRow;
    TextView userContributedText;
    TextView userPendingText;
    TableRow userReleasesContributedPendingFieldsTableRow;
    TextView userReleasesContributed;
    TextView userReleasesPending;
    TableRow userReleasesContributedDividerTableRow;
    ImageView userReleasesContributedDivider;
    TableRow userCollectionWantlistTextTableRow;
    TextView userInCollectionText;
    TextView userInWantlistText;
    TableRow userCollectionWantlistFieldsTableRow;
    TextView userInCollection;
    TextView userInWantlist;
    TableRow userInCollectionDividerTableRow;
    ImageView userInCollectionDivider;
    TableRow userRatedAvgTextTableRow;
    TextView userReleasesRatedText;
    TextView userRatingAverageText;
    TableRow userRatedAvgFieldsTableRow;
    TextView userReleasesRated;
    TextView userRatingAverage;
    TableRow userRatedDividerTableRow;
    ImageView userReleasesRatedDivider;
    TableRow userMarketplaceTextTableRow;
    TextView userMarketplaceText;
    ImageView userMarketplaceTextDivider;
    TableRow userItemsForSaleTableRow;
    TextView userItemsForSaleText;
    TextView userItemsForSale;
    TableRow userItemsForSaleDividerTableRow;
    ImageView userItemsForSaleDivider;
    TableRow userStatsTextTableRow;
    TextView userStatsText;
    ImageView userStatsTextDivider;
    TableRow userRankPointsTableRow;
    TextView userRankPointsText;
    TextView userRankPoints;
    TableRow userRankPointsDividerTableRow;
    ImageView userRankPointsDivider;
    ImageView userAvatar;

    /**
     * Cleared in onDestroy together with the other references held by the activity.
     */
    UserProfile contributor;

    // Detach the ad view from its parent and release it
    static void destroyAdView(SubmitterContributorActivity activity) {
        // The null check, together with setting the field to null at the end, makes repeated calls
        // harmless: the second call finds no ad view and does nothing.
        if (activity.adView != null) {
            activity.adView.removeAllViews();
            // The ad view is taken out of its parent before destroy so the view hierarchy no
            // longer holds a reference to a destroyed view.
            ViewGroup parent = (ViewGroup) activity.adView.getParent();
            if (parent != null) {
                parent.removeView(activity.adView);
            }
            activity.adView.destroy();
            // Clearing the field also makes onPause skip scheduling another teardown on later
            // pauses.
            activity.adView = null;
        }
    }

    // Look up all views of the layout and apply the "regular" font to the text views
    static void initViews(SubmitterContributorActivity activity) {
        // Each lookup depends on setContentView having already inflated user_account_layout_table;
        // called earlier, findViewById returns null and the setTypeface calls below throw a
        // NullPointerException.
        activity.userAvatar = (ImageView) activity.findViewById(R.id.userAvatar);
        activity.userName2 = (TextView) activity.findViewById(R.id.userName);
        // Label views such as this name and the section headings get the "regular" typeface in
        // bold, while value views get the same typeface without a style, so headings and values
        // differ only by weight.
        activity.userName2.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userRealName = (TextView) activity.findViewById(R.id.userRealName);
        activity.userRealName.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userRealNameDivider = (ImageView) activity.findViewById(R.id.userRealNameDivider);
        activity.userAccountInfoTableLayout = (TableLayout) activity.findViewById(R.id.userAccountInfoTableLayout);
        activity.userEmailLocationTextTableRow = (TableRow) activity.findViewById(R.id.userEmailLocationTextTableRow);
        activity.userEmailText = (TextView) activity.findViewById(R.id.userEmailText);
        activity.userEmailText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userLocationText = (TextView) activity.findViewById(R.id.userLocationText);
        activity.userLocationText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userEmailLocationFieldTableRow = (TableRow) activity.findViewById(R.id.userEmailLocationFieldTableRow);
        activity.userEmail = (TextView) activity.findViewById(R.id.userEmail);
        activity.userEmail.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userLocation = (TextView) activity.findViewById(R.id.userLocation);
        activity.userLocation.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userEmailDividerTableRow = (TableRow) activity.findViewById(R.id.userEmailDividerTableRow);
        activity.userEmailDivider = (ImageView) activity.findViewById(R.id.userEmailDivider);
        activity.userRegisteredHomepageTextTableRow = (TableRow) activity.findViewById(R.id.userRegisteredHomepageTextTableRow);
        activity.userRegisteredText = (TextView) activity.findViewById(R.id.userRegisteredText);
        activity.userRegisteredText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userHomepageText = (TextView) activity.findViewById(R.id.userHomepageText);
        activity.userHomepageText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userRegisteredHomepageFieldsTableRow = (TableRow) activity.findViewById(R.id.userRegisteredHomepageFieldsTableRow);
        activity.userRegistered = (TextView) activity.findViewById(R.id.userRegistered);
        activity.userRegistered.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userHomepage = (TextView) activity.findViewById(R.id.userHomepage);
        activity.userHomepage.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userRegisteredDividerTableRow = (TableRow) activity.findViewById(R.id.userRegisteredDividerTableRow);
        activity.userRegisteredDivider = (ImageView) activity.findViewById(R.id.userRegisteredDivider);
        activity.userHomepageDivider = (ImageView) activity.findViewById(R.id.userHomepageDivider);
        activity.userProfileTextTableRow = (TableRow) activity.findViewById(R.id.userProfileTextTableRow);
        activity.userProfileText = (TextView) activity.findViewById(R.id.userProfileText);
        activity.userProfileText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userProfileFieldTableRow = (TableRow) activity.findViewById(R.id.userProfileFieldTableRow);
        activity.userProfile = (TextView) activity.findViewById(R.id.userProfile);
        activity.userProfile.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userProfileDividerTableRow = (TableRow) activity.findViewById(R.id.userProfileDividerTableRow);
        activity.userProfileDivider = (ImageView) activity.findViewById(R.id.userProfileDivider);
        // The main table is looked up here in the middle of the list; order does not matter
        // because every lookup only reads from the already inflated layout.
        activity.mainTableLayout = (TableLayout) activity.findViewById(R.id.mainTableLayout);
        activity.userReleasesTextTableRow = (TableRow) activity.findViewById(R.id.userReleasesTextTableRow);
        activity.userReleasesText = (TextView) activity.findViewById(R.id.userReleasesText);
        activity.userReleasesText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userReleasesTextDivider = (ImageView) activity.findViewById(R.id.userReleasesTextDivider);
        activity.userContributedPendingTextTableRow = (TableRow) activity.findViewById(R.id.userContributedPendingTextTableRow);
        activity.userContributedText = (TextView) activity.findViewById(R.id.userContributedText);
        activity.userContributedText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userPendingText = (TextView) activity.findViewById(R.id.userPendingText);
        activity.userPendingText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userReleasesContributedPendingFieldsTableRow = (TableRow) activity.findViewById(R.id.userReleasesContributedPendingFieldsTableRow);
        activity.userReleasesContributed = (TextView) activity.findViewById(R.id.userReleasesContributed);
        activity.userReleasesContributed.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userReleasesPending = (TextView) activity.findViewById(R.id.userReleasesPending);
        activity.userReleasesPending.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userReleasesContributedDividerTableRow = (TableRow) activity.findViewById(R.id.userReleasesContributedDividerTableRow);
        activity.userReleasesContributedDivider = (ImageView) activity.findViewById(R.id.userReleasesContributedDivider);
        activity.userCollectionWantlistTextTableRow = (TableRow) activity.findViewById(R.id.userCollectionWantlistTextTableRow);
        activity.userInCollectionText = (TextView) activity.findViewById(R.id.userInCollectionText);
        activity.userInCollectionText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userInWantlistText = (TextView) activity.findViewById(R.id.userInWantlistText);
        activity.userInWantlistText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userCollectionWantlistFieldsTableRow = (TableRow) activity.findViewById(R.id.userCollectionWantlistFieldsTableRow);
        activity.userInCollection = (TextView) activity.findViewById(R.id.userInCollection);
        activity.userInCollection.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userInWantlist = (TextView) activity.findViewById(R.id.userInWantlist);
        activity.userInWantlist.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userInCollectionDividerTableRow = (TableRow) activity.findViewById(R.id.userInCollectionDividerTableRow);
        activity.userInCollectionDivider = (ImageView) activity.findViewById(R.id.userInCollectionDivider);
        activity.userRatedAvgTextTableRow = (TableRow) activity.findViewById(R.id.userRatedAvgTextTableRow);
        activity.userReleasesRatedText = (TextView) activity.findViewById(R.id.userReleasesRatedText);
        activity.userReleasesRatedText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userRatingAverageText = (TextView) activity.findViewById(R.id.userRatingAverageText);
        activity.userRatingAverageText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userRatedAvgFieldsTableRow = (TableRow) activity.findViewById(R.id.userRatedAvgFieldsTableRow);
        activity.userReleasesRated = (TextView) activity.findViewById(R.id.userReleasesRated);
        activity.userReleasesRated.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userRatingAverage = (TextView) activity.findViewById(R.id.userRatingAverage);
        activity.userRatingAverage.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userRatedDividerTableRow = (TableRow) activity.findViewById(R.id.userRatedDividerTableRow);
        activity.userReleasesRatedDivider = (ImageView) activity.findViewById(R.id.userReleasesRatedDivider);
        activity.userMarketplaceTextTableRow = (TableRow) activity.findViewById(R.id.userMarketplaceTextTableRow);
        activity.userMarketplaceText = (TextView) activity.findViewById(R.id.userMarketplaceText);
        activity.userMarketplaceText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userMarketplaceTextDivider = (ImageView) activity.findViewById(R.id.userMarketplaceTextDivider);
        activity.userItemsForSaleTableRow = (TableRow) activity.findViewById(R.id.userItemsForSaleTableRow);
        activity.userItemsForSaleText = (TextView) activity.findViewById(R.id.userItemsForSaleText);
        activity.userItemsForSaleText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userItemsForSale = (TextView) activity.findViewById(R.id.userItemsForSale);
        activity.userItemsForSale.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userItemsForSaleDividerTableRow = (TableRow) activity.findViewById(R.id.userItemsForSaleDividerTableRow);
        activity.userItemsForSaleDivider = (ImageView) activity.findViewById(R.id.userItemsForSaleDivider);
        activity.userStatsTextTableRow = (TableRow) activity.findViewById(R.id.userStatsTextTableRow);
        activity.userStatsText = (TextView) activity.findViewById(R.id.userStatsText);
        activity.userStatsText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userStatsTextDivider = (ImageView) activity.findViewById(R.id.userStatsTextDivider);
        activity.userRankPointsTableRow = (TableRow) activity.findViewById(R.id.userRankPointsTableRow);
        activity.userRankPointsText = (TextView) activity.findViewById(R.id.userRankPointsText);
        activity.userRankPointsText.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        activity.userRankPoints = (TextView) activity.findViewById(R.id.userRankPoints);
        activity.userRankPoints.setTypeface(AppController.getInstance().getTypeface("regular"));
        activity.userRankPointsDividerTableRow = (TableRow) activity.findViewById(R.id.userRankPointsDividerTableRow);
        activity.userRankPointsDivider = (ImageView) activity.findViewById(R.id.userRankPointsDivider);
        // The ad view starts as GONE, so it takes up no layout space until something makes it
        // visible again.
        activity.adView = (AdView) activity.findViewById(R.id.adView);
        activity.adView.setVisibility(View.GONE);
    }

    final void dismissProgressDialog() {
        // The null check lets this be called from both the network-unavailable path and onDestroy
        // without dismissing the same dialog twice; nulling it also changes what onRestart
        // decides.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    final void cancelLoadTask() {
        if (loadTask != null) {
            // Nulling the field after cancelling is what lets onRestart see that no task is
            // running and start a fresh one with the same URL.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the activity as a Context; it is released in onDestroy.
        context = this;

        // Update Action Bar Title
        SpannableString s = new SpannableString(getString(R.string.title_activity_submitter_contributor));
        // The span covers the whole title, from index 0 to its length, so a title of 20 characters
        // gets the font on characters 0 to 20; EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // end outside the span.
        s.setSpan(new FontSpan("robotocondensed.ttf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getActionBar returns null when the theme has no action bar, so this screen needs a theme
        // that provides one.
        getActionBar().setTitle(s);


        // Must run before any findViewById lookup, including those in initViews, since it inflates
        // the layout they search.
        setContentView(R.layout.user_account_layout_table);

        // Get app launch parameters
        final Bundle extras = getIntent().getExtras();
        // Without extras resourceUrl stays null, and that null is what gets passed to the fetch
        // task below.
        if (extras != null) {
            resourceUrl = extras.getString("resourceUrl");
        }

        // Setup a progress dialog
        progressDialog = new ProgressDialog(this);
        // A cancelable dialog can be closed with the back key, which calls the listener that was
        // given this activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SubmitterCancelListener(this));
        progressDialog.setMessage("Loading...");

        // Display the progress dialog
        progressDialog.show();
        // Kick off a request to get the user's profile
        if (AppController.getInstance().isNetworkAvailable()) //network available
        {
            // Loader task
            loadTask = new UserFetchTask(this);
            // The URL is the only parameter to execute.
            loadTask.execute(resourceUrl);
        } else { //network not available
            // Dismissing here also sets progressDialog to null, so a later onRestart will not
            // start a fetch for this instance; the user reaches the data again only through a new
            // launch such as reloadActivity.
            dismissProgressDialog();
            FragmentManager fm = getFragmentManager();
            NetworkUnavailableDialog dialog = NetworkUnavailableDialog.newInstance();
            // The tag names this dialog fragment in the FragmentManager so it can be found later
            // under that name.
            dialog.show(fm, "networkUnavailable_SubmitterContributorActivity");

            // onCreate already runs on the UI thread, so runOnUiThread executes this runnable
            // immediately instead of queuing it.
            this.runOnUiThread(new SubmitterNetworkUnavailableRunnable(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.submitter_contributor_activity_menu, menu);
        // Returns the superclass result after inflating, so the menu is shown according to the
        // base implementation's decision.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it does not remain attached to a window that is being
        // destroyed.
        dismissProgressDialog();
        if (adLoader != null) {
            adLoader = null;
        }
        if (stateHolder != null) {
            stateHolder = null;
        }

        if (contributor != null) contributor = null;
        if (context != null) context = null;
        // Unbinds the views under the root id userAccountActivityRoot before the superclass
        // finishes destruction, so this runs while the view tree still exists.
        AppController.unbindActivityViews(this, R.id.userAccountActivityRoot);

        // The superclass call comes last, after this class has released its own references.
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Teardown is scheduled only while an ad view exists; once destroyAdView has cleared the
        // field, later pauses skip this.
        if (adView != null) {
            final Handler handler = new Handler();
            // The Handler is created on the UI thread here, so the runnable, which receives this
            // activity, runs on that thread 500 ms later, after onPause has returned.
            handler.postDelayed(new SubmitterAdTeardownRunnable(this), 500);
        } // end if

        super.onPause();
    }

    /** Called when the activity is no longer visible. */
    @Override
    protected void onStop()
    {
        // The task is cancelled when the screen is no longer visible, not only when it is
        // destroyed. Returning to it before the fetch finished starts it again in onRestart.
        super.onStop();
        // cancel the Task
        this.cancelLoadTask();
        // cancel all pending requests with the given tag
        AppController.getInstance().cancelAll((Object) TAG);
    }


    @Override
    protected void onRestart()
    {
        // The superclass call comes first, as the lifecycle requires, before any restart work.
        super.onRestart();
        // A fetch that onStop cancelled before it finished starts again; its dialog is still open.
        if (progressDialog != null && loadTask == null)
        {
            // Example: onCreate starts a fetch, the user switches away, onStop cancels it and
            // nulls loadTask while the dialog stays open; on return both conditions hold and a new
            // task runs with the same resourceUrl.
            loadTask = new UserFetchTask(this);
            loadTask.execute(resourceUrl);
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it closes this instance and launches a new
     * one with the same intent, so the new instance reads the same resourceUrl extra and goes
     * through onCreate from scratch.
     */
    public void reloadActivity(View view) {
        this.finish();
        // getIntent still returns this instance's intent after finish, so the relaunch carries the
        // same extras.
        startActivity(getIntent());
    }
}
