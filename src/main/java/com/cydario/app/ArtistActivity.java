package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.cydario.app.model.ArtistProfile;
import com.cydario.app.model.ArtistGroup;
import com.cydario.app.model.NamedEntity;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.model.ArtistMember;
import com.cydario.app.utils.RecentHistoryDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows an artist: image, names, members, groups, aliases, sites and profile, with links to the
 * discography and the images. ArtistLoadTask fetches the artist and ArtistUiUpdater fills the views.
 */
public class ArtistActivity extends BaseActivity {

	/** The request tag of the artist image */
	static final String TAG = ArtistActivity.class.getSimpleName();

	RelativeLayout artistTopRelativeLayout, artistInfoTableRelativeLayout, artistProfileRelativeLayout;
	ImageView artistImage, artistTopLayoutDivider, artistInfoLayoutDivider;
	TextView artistName, artistRealName, artistMembersText, artistMembers, artistNameVariationsText, artistNameVariations,
			artistGroupsText, artistGroups, artistAliasesText, artistAliases, artistSitesText, artistSites,
			artistProfileText, artistProfile;
	Button artistDiscographyButton;
	TableRow artistMembersTableRow, artistNameVariationsTableRow, artistGroupsTableRow, artistAliasesTableRow,
			artistSitesTextTableRow;

	/** The URL of the artist's releases, for the discography */
	String releasesUrl;

	/** The loaded artist */
	ArtistProfile artist;

	/** The URLs of the artist's images, for the image grid */
	ArrayList<String> imageUrls;

	/** The context of the link spans */
	Context context;

	/**
	 * Set by the load task. Kept on the activity for the current request only.
	 */
	OAuthRequest request;
	Response response;

	/** Shown while the artist loads; cancelling it closes the screen */
	ProgressDialog progressDialog;

	ArtistLoadTask loadTask;
	/** Set by onStop when it cancels a load that had not finished, which onRestart starts again */
	boolean loadStopped;

	/** A view used to display ads */
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This may be null if the starting intent has no such extra. It is passed to the load task
		// unchanged.
		final String resourceUrl = getIntent().getStringExtra("resourceUrl");

		context = this;
		imageUrls = new ArrayList<String>();

		// The same layout is set again once the artist has loaded (access$500)
		setContentView(R.layout.artist_activity_layout);

		progressDialog = new ProgressDialog(this);
		// Cancelable, so pressing back dismisses it and runs ArtistCancelListener.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new ArtistCancelListener(this));
		progressDialog.setMessage("Loading...");

		loadTask = new ArtistLoadTask(this, (byte) 0);
		// Passed as a String[] so the task receives an array of that type.
		loadTask.execute(new String[] { resourceUrl });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.artist_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPause() {
		// Ad teardown is delayed by 500 ms through ArtistAdTeardownRunnable, as on the other screens
		if (adView != null) {
			(new Handler()).postDelayed(new ArtistAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Like a release, a loaded artist goes into the recent history once a day, dated e.g. "Feb 08, 2006"
		if (artist != null) {
			// The first image URL serves as the entry's image, or empty when there are no images.
			final ResourceKey resourceKey = new ResourceKey("artist", artist.name, imageUrls.isEmpty() ? "" : imageUrls.get(0),
					artist.resourceUrl, String.valueOf(artist.artistId), new SimpleDateFormat("MMM dd',' yyyy").format(new Date()));
			// Opened and closed within this call.
			final RecentHistoryDatabase historyDatabase = new RecentHistoryDatabase(getApplicationContext());
			if (!historyDatabase.getRecentHistory().contains(resourceKey)) {
				historyDatabase.addRecent(resourceKey);
			}
			historyDatabase.close();
		}

		// This has to be read before cancelLoading, because that sets loadTask to null.
		loadStopped = loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
		cancelLoading();
		// Drops queued requests tagged with TAG, such as the artist image.
		AppController.getInstance().cancelAll(TAG);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (loadStopped) {
			// Cleared first, so the next stop starts from a fresh state.
			loadStopped = false;
			loadTask = new ArtistLoadTask(this, (byte) 0);
			// The URL is read from the intent again, since onCreate kept it only in a local.
			loadTask.execute(new String[] { getIntent().getStringExtra("resourceUrl") });
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is dismissed before its reference is dropped, so a showing dialog is not left
		// attached to the window.
		access$300(this);
		progressDialog = null;
		cancelLoading();
		if (imageUrls != null) {
			imageUrls.clear();
			imageUrls = null;
		}
		artist = null;
		context = null;
		// Views are unbound before super.onDestroy, while the root view can still be found.
		AppController.unbindActivityViews(this, R.id.artistActivityRoot);
		super.onDestroy();
	}

	/**
	 * Redraws the options menu after a load.
	 */
	void refreshOptionsMenu() {
		invalidateOptionsMenu();
	}

	/**
	 * Stops the artist load.
	 */
	void cancelLoading() {
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * Opens the artist's discography (the discography button).
	 */
	public void showDiscography(View view) {
		final Intent intent = new Intent(getApplicationContext(), ArtistReleasesPagerTabStripActivity.class);
		intent.putExtra("releasesUrl", releasesUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Opens the grid of the artist's images (a tap on the image). With no images a toast says so.
	 */
	public void showImages(View view) {
		if (imageUrls != null && !imageUrls.isEmpty()) {
			final Intent intent = new Intent(getApplicationContext(), ArtistImagesActivity.class);
			intent.putStringArrayListExtra("images_urls", imageUrls);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), R.string.images_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The artist's site URLs without the empty entries; the name is not needed for that.
	 */
	static ArrayList<String> access$000(List urls, String name) {
		// Null and blank entries are skipped and the rest are trimmed. For example, [" a ", "",
		// null] becomes ["a"].
		final ArrayList<String> sites = new ArrayList<String>();
		for (final Object url : urls) {
			if (url != null && !url.toString().trim().equals("")) {
				sites.add(url.toString().trim());
			}
		}
		return sites;
	}

	/**
	 * Dismisses the loading dialog.
	 */
	static void access$300(ArtistActivity activity) {
		// The isShowing check lets this run safely when the dialog was never shown or was already
		// dismissed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	/**
	 * Puts the artist layout in place for ArtistUiUpdater, and starts its ad.
	 */
	static void access$500(ArtistActivity activity) {
		// Setting the layout replaces the whole view tree, including a reload or offline layout
		// shown earlier.
		activity.setContentView(R.layout.artist_activity_layout);
		activity.adView = (AdView) activity.findViewById(R.id.adView);
		activity.adView.setAdListener(new ArtistAdListener(activity));
		// The ad view starts hidden, and loading an ad does not by itself show it.
		activity.adView.setVisibility(View.GONE);
		activity.adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * A tap on the members, groups or aliases: all of them in one dialog, a tap on a name opening
	 * that artist.
	 */
	static void access$600(ArtistActivity activity) {
		// Both lists are filled in the same order, so a tapped name's position indexes its URL.
		final ArrayList<String> names = new ArrayList<String>();
		final ArrayList<String> urls = new ArrayList<String>();
		for (final ArtistMember member : activity.artist.getMembers()) {
			names.add(member.name);
			urls.add(member.resourceUrl);
		}
		for (final ArtistGroup group : activity.artist.getGroups()) {
			names.add(group.name);
			urls.add(group.resourceUrl);
		}
		for (final NamedEntity alias : activity.artist.getAliases()) {
			names.add(alias.name);
			urls.add(alias.resourceUrl);
		}
		new AlertDialog.Builder(activity).setTitle(activity.artist.name)
				.setItems(names.toArray(new String[names.size()]), new RelatedArtistClickListener(activity, urls)).show();
	}

	/**
	 * Offline: the network unavailable dialog.
	 */
	static void access$800(ArtistActivity activity) {
		// The fragment tag names this screen, so its dialog is kept apart from those of other
		// screens.
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_ArtistActivity");
	}

	/**
	 * Offline: the network unavailable screen.
	 */
	static void access$900(ArtistActivity activity) {
		// runOnUiThread lets this be called from any thread.
		activity.runOnUiThread(new ArtistNetworkUnavailableRunnable(activity));
	}

	/**
	 * Destroys the ad view and detaches it from its parent.
	 */
	static void access$1000(ArtistActivity activity) {
		if (activity.adView != null) {
			// The view is detached before destroy, and the field is nulled so a second call does
			// nothing.
			final ViewGroup parent = (ViewGroup) activity.adView.getParent();
			if (parent != null) {
				parent.removeView(activity.adView);
			}
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
