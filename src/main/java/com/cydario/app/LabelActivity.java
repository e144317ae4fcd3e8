package com.cydario.app;

import org.scribe.model.OAuthRequest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.model.Label;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.model.Sublabel;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.RecentHistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows one label: LabelLoadTask fetches it from the "resourceUrl" extra and LabelLoadedRunnable
 * fills the screen. The label is added to the recent history when the screen stops.
 */
public class LabelActivity extends BaseActivity {

	/** Tag of the label image request */
	static final String IMAGE_TAG = LabelActivity.class.getSimpleName();

	RelativeLayout topLayout, infoLayout, profileLayout;
	ImageView labelImage, topLayoutDivider, infoLayoutDivider;
	TextView nameView, parentTitleView, parentView, sublabelsTitleView, sublabelsView, sitesTitleView, sitesView,
			contactTitleView, contactView, profileTitleView, profileView;
	Button releasesButton;
	TableRow parentRow, sublabelsRow, sitesRow, contactRow;

	Label label;
	String resourceUrl;
	String releasesUrl;
	/**
	 * Starts empty so that isEmpty checks work before the load. onDestroy sets it to null, which
	 * is why showImages also checks for null.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	Context context;

	OAuthRequest request;
	org.scribe.model.Response response;
	LabelLoadTask loadTask;
	ProgressDialog loadingDialog;

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Set the action bar title
		SpannableString sTitle = new SpannableString(SearchType.LABEL.toString().toUpperCase());
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		Bundle extras = getIntent().getExtras();
		// Without extras, resourceUrl stays null and the load task receives a null url.
		if (extras != null) {
			resourceUrl = extras.getString("resourceUrl");
		}

		// Cancelling the dialog cancels the load and closes the screen
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new LabelCancelFinishListener(this));
		loadingDialog.setMessage("Loading...");

		// The layout is set again, fresh, by LabelLoadedRunnable once the label is loaded
		setContentView(R.layout.label_activity_layout);

		// Kept so onStop can cancel it; null afterwards tells onRestart that the load did not
		// finish.
		loadTask = new LabelLoadTask(this);
		loadTask.execute(new String[] { resourceUrl });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.label_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPause() {
		// The ad view is torn down 500 ms later through LabelAdTeardownRunnable
		if (adView != null) {
			(new Handler()).postDelayed(new LabelAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		// A loaded label is added to the recent history once a day, dated as ReleaseActivity dates it
		if (label != null) {
			// The comma is quoted as a literal. The default locale is used, so month names follow
			// the device language.
			String timeStamp = new SimpleDateFormat("MMM dd',' yyyy").format(new Date());
			// An empty string stands for "no icon" when the label has no images.
			String iconUrl = imageUrls.isEmpty() ? "" : imageUrls.get(0);
			ResourceKey resourceKey = new ResourceKey(SearchType.LABEL.toString().toLowerCase(), label.name, iconUrl,
					label.resourceUrl, String.valueOf(label.id), timeStamp);
			// The database is opened on each stop and closed right after the check and insert.
			RecentHistoryDatabase historyDatabase = new RecentHistoryDatabase(getApplicationContext());
			// contains uses ResourceKey.equals, so the fields it compares decide what counts as a
			// repeat visit.
			if (!historyDatabase.getRecentHistory().contains(resourceKey)) {
				historyDatabase.addRecent(resourceKey);
			}
			historyDatabase.close();
		}

		cancelLoading();
		// Cancels image requests tagged IMAGE_TAG on every stop.
		AppController.getInstance().cancelAll(IMAGE_TAG);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// A load that onStop cancelled before it finished starts again; its dialog is still open.
		if (loadingDialog != null && loadTask == null) {
			loadTask = new LabelLoadTask(this);
			loadTask.execute(new String[] { resourceUrl });
		}
	}

	@Override
	public void onDestroy() {
		// Both helpers do nothing once their field is null. Nulling both here means onRestart
		// cannot start another load.
		finishLoading();
		cancelLoading();
		if (imageUrls != null) {
			imageUrls.clear();
			imageUrls = null;
		}
		label = null;
		context = null;
		AppController.unbindActivityViews(this, R.id.labelActivityRoot);
		super.onDestroy();
	}

	/**
	 * Dismisses the loading dialog, if any
	 */
	void finishLoading() {
		// Nulling the dialog marks the load as finished. onRestart restarts a load only while the
		// dialog is non-null.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Cancels the label load, if running
	 */
	void cancelLoading() {
		// cancel(true) may interrupt a running task; the null then lets onRestart start a new one.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Opens the label's releases (the releases button)
	 */
	public void showLabelReleases(View view) {
		Intent intent = new Intent(getApplicationContext(), LabelReleasesActivity.class);
		intent.putExtra("resourceUrl", releasesUrl);
		// If a LabelReleasesActivity is already in the task, the activities above it are closed
		// and it is started again with this intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Opens the label's image gallery (a tap on the image)
	 */
	public void showImages(View view) {
		// imageUrls is null after onDestroy and empty for a label without images. In both cases
		// the toast is shown instead.
		if (imageUrls != null && !imageUrls.isEmpty()) {
			Intent intent = new Intent(getApplicationContext(), LabelImagesActivity.class);
			intent.putStringArrayListExtra("images_urls", imageUrls);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), R.string.images_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The label's site urls that can be shown as links: stripHost shows only the host, so a url
	 * without one would be an empty link.
	 */
	static ArrayList<String> access$000(List urls, String name) {
		ArrayList<String> sites = new ArrayList<String>();
		// Null entries and entries not starting with "http" are dropped. "https" urls pass the
		// prefix test, and order is kept.
		for (Object url : urls) {
			// Each non-null entry must be a String, otherwise the cast throws.
			if (url != null && ((String) url).startsWith("http")) {
				sites.add((String) url);
			}
		}
		return sites;
	}

	/**
	 * Puts the label layout in place for LabelLoadedRunnable, and starts its ad
	 */
	static void access$300(LabelActivity activity) {
		activity.setContentView(R.layout.label_activity_layout);
		// adView is read from the layout just set; a reference taken before setContentView would
		// point at a view no longer shown.
		activity.adView = (AdView) activity.findViewById(R.id.adView);
		activity.adView.setAdListener(new AdVisibilityListener(activity));
		// Starts GONE so it takes no space until AdVisibilityListener receives the ad's events.
		activity.adView.setVisibility(View.GONE);
		activity.adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * A tap on the parent or sublabels row: the parent and the sublabels in a dialog, each opening
	 * that label
	 */
	static void access$500(LabelActivity activity) {
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();
		// When there is a parent, it is always entry 0. names and urls grow together, so a dialog
		// index picks the matching url.
		if (activity.label.parentLabel != null) {
			names.add(activity.label.parentLabel.name);
			urls.add(activity.label.parentLabel.resourceUrl);
		}
		// getSublabels must return a list, possibly empty; null would throw here.
		for (Sublabel sublabel : activity.label.getSublabels()) {
			names.add(sublabel.name);
			urls.add(sublabel.resourceUrl);
		}
		new AlertDialog.Builder(activity).setTitle(activity.label.name)
				.setItems(names.toArray(new String[names.size()]), new LabelChoiceListener(activity, urls)).show();
	}

	/**
	 * Offline: the network dialog
	 */
	static void access$700(LabelActivity activity) {
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_LabelActivity");
	}

	/**
	 * Offline: the network unavailable screen
	 */
	static void access$800(LabelActivity activity) {
		activity.runOnUiThread(new NetworkUnavailableRunnable(activity));
	}

	/**
	 * Destroys the ad view and detaches it from its parent
	 */
	static void access$900(LabelActivity activity) {
		// Several delayed teardowns can be pending; after the first one, adView is null and the
		// rest do nothing.
		if (activity.adView != null) {
			activity.adView.removeAllViews();
			// The view is detached from its parent before destroy, so the layout no longer holds
			// it.
			ViewGroup parent = (ViewGroup) activity.adView.getParent();
			if (parent != null) {
				parent.removeView(activity.adView);
			}
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
