package com.cydario.app;

import org.scribe.model.OAuthRequest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.cydario.app.adapters.MasterVersionsAdapter;
import com.cydario.app.adapters.TracklistAdapter;
import com.cydario.app.adapters.VideosPagerAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.model.Image;
import com.cydario.app.model.MasterRelease;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.RecentHistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows one master release: MasterDataTask fetches it from the "resourceUrl" extra, MasterViewPopulator
 * fills the screen and VersionsLoadTask its first versions. The master is added to the recent
 * history when the screen stops.
 */
public class MasterActivity extends BaseActivity {

	/** Tag of the master image request */
	static final String TAG = MasterActivity.class.getSimpleName();

	ViewPager videosPager;
	ImageView previousArrow, nextArrow, imageView, masterImage, infoTableDivider, tracklistDivider, versionsDivider, notesDivider;
	RelativeLayout topLayout, infoTableLayout, tracklistLayout, versionsLayout, loadingPanel, allVersionsLayout, notesLayout, videosLayout;
	TextView artistNameText, titleText, genreLabel, genreText, styleLabel, styleText, releasedLabel, releasedText, tracklistLabel,
			versionsLabel, versionsFooterText, notesLabel, notesText, videosLabel;
	TableRow genreRow, styleRow, releasedRow;
	LinearListView tracklistView, versionsView;
	View versionsFooter;
	Button allVersionsButton;
	TracklistAdapter tracklistAdapter;
	MasterVersionsAdapter versionsAdapter;
	VideosPagerAdapter videosAdapter;

	OAuthRequest request, versionsRequest;
	org.scribe.model.Response response, versionsResponse;

	/** The master, parsed by MasterDataTask */
	MasterRelease master;
	String masterId, masterUri, versionsUrl, fullTitle;
	/** Urls of all the master's images, for MasterImagesActivity */
	ArrayList<String> imageUrls = new ArrayList<String>();
	Context context;

	MasterDataTask dataTask;
	String dataTaskUrl;
	VersionsLoadTask versionsTask;
	ProgressDialog progressDialog;

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Set the action bar title
		SpannableString sTitle = new SpannableString(SearchType.MASTER.toString().toUpperCase());
		// The span covers the whole title, from 0 to its length.
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		// Without extras the url stays null, and the task is still started with it.
		String url = null;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("resourceUrl");
		}

		// Cancelling the dialog cancels the load and closes the screen
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new MasterCancelFinishListener(this));
		progressDialog.setMessage("Loading...");

		// The layout is set again, fresh, by initLayout once the master is loaded
		setContentView(R.layout.master_activity_layout);

		// The url is kept alongside the task it was given to.
		dataTask = new MasterDataTask(this, (byte) 0);
		dataTaskUrl = url;
		dataTask.execute(new String[] { url });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.master_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPause() {
		// The ad view is torn down 500 ms later through MasterAdTeardownRunnable
		if (adView != null) {
			(new Handler()).postDelayed(new MasterAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		// A loaded master is added to the recent history once a day, dated as ReleaseActivity dates it
		if (masterId != null) {
			// The comma is quoted, so it is literal text. The month name follows the default
			// locale.
			String timeStamp = new SimpleDateFormat("MMM dd',' yyyy").format(new Date());
			// The first image is the history icon; with no images the icon url is "".
			String iconUrl = imageUrls.isEmpty() ? "" : imageUrls.get(0);
			ResourceKey resourceKey = new ResourceKey(SearchType.MASTER.toString().toLowerCase(), fullTitle, iconUrl,
					master.resourceUrl, masterId, timeStamp);
			RecentHistoryDatabase historyDatabase = new RecentHistoryDatabase(getApplicationContext());
			if (!historyDatabase.getRecentHistory().contains(resourceKey)) {
				historyDatabase.addRecent(resourceKey);
			}
			// The database is closed on every pass, whether or not a row was added.
			historyDatabase.close();
		}

		// Stopping cancels both tasks and every queued request tagged TAG, including the master
		// image. Nothing resumes them when the screen returns.
		onLoadCancelled();
		AppController.getInstance().cancelAll(TAG);
	}

	@Override
	public void onDestroy() {
		// The loading dialog is dismissed first so its window is not leaked, then the tasks are
		// cancelled.
		onLoadingFinished();
		onLoadCancelled();
		if (tracklistAdapter != null) {
			tracklistAdapter.release();
			tracklistAdapter = null;
		}
		if (videosAdapter != null) {
			videosAdapter.destroy();
			videosAdapter = null;
		}
		if (videosPager != null) {
			videosPager.removeAllViews();
			videosPager = null;
		}
		if (imageUrls != null) {
			imageUrls.clear();
			imageUrls = null;
		}
		master = null;
		context = null;
		AppController.unbindActivityViews(this, R.id.masterActivityRoot);
		super.onDestroy();
	}

	/**
	 * Puts the master layout in place for MasterViewPopulator, ends the loading dialog, and starts
	 * loading the master image and the ad
	 */
	void initLayout() {
		// This replaces the hierarchy inflated in onCreate. Any view looked up before this call
		// belongs to the discarded layout.
		setContentView(R.layout.master_activity_layout);
		onLoadingFinished();

		// MasterViewPopulator shows the placeholder in this view; the image fades in over it
		imageView = (ImageView) findViewById(R.id.masterImage);
		// Every entry of getImages() must be an Image, or the cast fails.
		for (Object image : master.getImages()) {
			imageUrls.add(((Image) image).resourceUrl);
		}
		if (!imageUrls.isEmpty()) {
			// A width and height of 0 ask Volley not to scale the image down. The TAG lets onStop
			// cancel the request.
			AppController.getInstance().addToRequestQueue(new com.android.volley.toolbox.ImageRequest(imageUrls.get(0),
					new ImageFadeInCallback(this), 0, 0, null, new ErrorIgnoringListener(this)), TAG);
		}

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdLoadedListener(this));
		// The ad stays GONE while it loads; AdLoadedListener receives the load result.
		adView.setVisibility(View.GONE);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Dismisses the loading dialog, if any
	 */
	void onLoadingFinished() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The load failed while offline: the dialog ends before the network screens show
	 */
	void onLoadFailed() {
		onLoadingFinished();
	}

	/**
	 * The versions request is done with
	 */
	void onVersionsLoaded() {
		versionsRequest = null;
		versionsResponse = null;
	}

	/**
	 * Cancels the master and versions loads, if running
	 */
	void onLoadCancelled() {
		// Each task is cancelled and its field cleared, so calls from onStop, onDestroy and the
		// dialog cancel can overlap.
		if (dataTask != null) {
			dataTask.cancel(true);
			dataTask = null;
		}
		if (versionsTask != null) {
			versionsTask.cancel(true);
			versionsTask = null;
		}
	}

	/**
	 * Opens all versions of the master (the all-versions button)
	 */
	public void showAllVersions(View view) {
		Intent intent = new Intent(getApplicationContext(), MasterReleaseVersionsActivity.class);
		intent.putExtra("resourceUrl", versionsUrl);
		// CLEAR_TOP closes any activities above an existing instance of the target in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Opens the master's image gallery (a tap on the image)
	 */
	public void showImages(View view) {
		// The list is null after onDestroy and empty when the master has no images; both show the
		// toast.
		if (imageUrls != null && !imageUrls.isEmpty()) {
			Intent intent = new Intent(getApplicationContext(), MasterImagesActivity.class);
			intent.putStringArrayListExtra("images_urls", imageUrls);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), R.string.images_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Displays the previous video in the pager, if any
	 */
	public void previousPage(View view) {
		// On the first page previous is -1, so the pager stays where it is.
		int previous = videosPager.getCurrentItem() - 1;
		if (previous >= 0) {
			videosPager.setCurrentItem(previous);
		}
	}

	/**
	 * Displays the next video in the pager, if any
	 */
	public void nextPage(View view) {
		int next = videosPager.getCurrentItem() + 1;
		// On the last page next equals the count, so the pager stays where it is.
		if (next < videosPager.getAdapter().getCount()) {
			videosPager.setCurrentItem(next);
		}
	}

	/**
	 * Offline: the network dialog
	 */
	static void access$800(MasterActivity activity) {
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_MasterActivity");
	}

	/**
	 * Offline: the network unavailable screen
	 */
	static void access$900(MasterActivity activity) {
		activity.runOnUiThread(new MasterNetworkUnavailableRunnable(activity));
	}

	/**
	 * Destroys the ad view and detaches it from its parent
	 */
	static void access$1100(MasterActivity activity) {
		// This runs 500 ms after a pause, and adView may already be gone by then. The view is
		// detached from its parent before it is destroyed.
		if (activity.adView != null) {
			activity.adView.removeAllViews();
			ViewGroup parent = (ViewGroup) activity.adView.getParent();
			if (parent != null) {
				parent.removeView(activity.adView);
			}
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
