package com.cydario.app;

import org.scribe.model.OAuthRequest;

import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.linearlistview.LinearListView;
import com.cydario.app.adapters.TracklistAdapter;
import com.cydario.app.adapters.VideosPagerAdapter;
import com.cydario.app.dialogs.ItemsForSaleDialog;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.model.Image;
import com.cydario.app.model.FullRelease;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.parcelable.ParcelableUserCollectionHolder;
import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.CarouselPageTransformer;
import com.cydario.app.utils.CollectionDatabase;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.RecentHistoryDatabase;
import com.cydario.app.utils.WantlistDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The <code>ReleaseActivity</code> class represents the activity used to
 * display information about releases and allow actions related to them, such
 * as adding them to the user's collection or wantlist on Discogs.
 * 
 */
public class ReleaseActivity extends BaseActivity implements
		EmptyCollectionListener {

	/** A value used for logging, containing the class name */
	static final String TAG = ReleaseActivity.class.getSimpleName();

	/**
	 * The top layout, which contains the release image, the add/remove
	 * to/from wantlist/collection buttons, the master release button, the
	 * release rating and the top artist name and title
	 */
	RelativeLayout topLayout;

	/** The image view containing the release image */
	ImageView releaseImageView;

	/** The button to display the master release of the current release */
	Button masterButton;

	/** The text view containing the artist name */
	TextView artistNameView;

	/** The text view containing the title of the release */
	TextView titleView;

	/** The button to add/remove the information to/from collection */
	Button addCollectionButton;

	/** The button to add/remove the information to/from wantlist */
	Button addWantlistButton;

	/** The release rating bar */
	RatingBar ratingBar;

	/** A divider image view below the top layout */
	ImageView topLayoutDividerView;

	/** A table layout with the main information about the release, e.g. label */
	TableLayout mainInfoTable;

	/** A text view labeling the label and catalog # field */
	TextView labelTextView;

	/** A text view labeling the format field */
	TextView formatTextView;

	/** A text view for label and catalog # data of the release */
	TextView labelCatNoView;

	/**
	 * A text view displaying the format information about the release, e.g
	 * Vinyl
	 */
	TextView formatView;

	/** A text view label field for country */
	TextView countryLabelView;

	/** A text view label field for released */
	TextView releasedLabelView;

	/** A text view for country data of the release, e.g. Belgium */
	TextView countryView;

	/** A text view for released data of the release, e.g. Feb 8, 2006 */
	TextView releasedView;

	/** A text view label field for genre */
	TextView genreLabelView;

	/** A text view label field for style */
	TextView styleLabelView;

	/** A text view displaying data of the release for genre */
	TextView genreView;

	/** A text view displaying data of the release for style */
	TextView styleView;

	/** A divider image view below the main info table layout */
	ImageView infoTableDividerView;

	/** A relative layout field for the tracklist */
	RelativeLayout tracklistLayout;

	/** A text view label field for tracklist */
	TextView tracklistLabelView;

	/** A list view field for the tracklist */
	LinearListView tracklistView;

	/** The tracklist adapter */
	TracklistAdapter tracklistAdapter;

	/** A divider image view below the tracklist layout */
	ImageView tracklistDividerView;

	/** A relative layout for additional information about the release */
	RelativeLayout additionalInfoLayout;

	/** A text view label field for the credits of the release */
	TextView creditsLabelView;

	/** A text view containing credits data of the release */
	TextView creditsView;

	/** A divider image view below the credits layout */
	ImageView creditsDividerView;

	/** A text view label field for the companies of the release */
	TextView companiesLabelView;

	/** A text view containing company data of the release */
	TextView companiesView;

	/** A divider image view below the companies layout */
	ImageView companiesDividerView;

	/** A text view label field for the notes of the release */
	TextView notesLabelView;

	/** A text view containing notes data of the release */
	TextView notesView;

	/** A divider image view below the notes layout */
	ImageView notesDividerView;

	/** A text view label field for the identifiers of the release */
	TextView identifiersLabelView;

	/** A text view containing identifiers data of the release */
	TextView identifiersView;

	/** A divider image view below the additional information layout */
	ImageView addInfoDividerView;

	/** The layout wrapping the additional information and videos sections */
	View releaseDetailsLayout;

	/** A relative layout for videos about the release */
	RelativeLayout videosLayout;

	/** A text view label field for the videos of the release */
	TextView videosLabelView;

	/**
	 * Image view contained in the layout showing the user that they can view a
	 * previous item by pressing on the arrow
	 */
	ImageView previousArrowView;

	/** A horizontal view pager to display the release videos */
	ViewPager videosPager;

	/**
	 * Image view contained in the layout showing the user that they can view a
	 * next item by pressing on the arrow
	 */
	ImageView nextArrowView;

	/** The videos adapter */
	VideosPagerAdapter videosAdapter;

	/** A view used to display ads */
	AdView adView;

	/**
	 * Cleared in onDestroy.
	 */
	org.scribe.model.Response response;

	OAuthRequest request;

	/** The database used to read the recent history from */
	RecentHistoryDatabase historyDatabase;

	/**
	 * Closed in onDestroy.
	 */
	WantlistDatabase wantlistDatabase;

	/**
	 * Closed in onDestroy.
	 */
	CollectionDatabase collectionDatabase;

	/** Task executed to load the release */
	ReleaseLoadTask loadReleaseTask;
	/** Task used to add the release to the user's wantlist */
	AddToWantlistTask addWantlistTask;
	/** Task used to remove the release from the user's wantlist */
	RemoveReleaseTask removeWantlistTask;
	/** Task used to add the release to the user's collection */
	AddToCollectionTask addCollectionTask;
	RatingChangeTask changeRatingTask;
	Context appContext;

	/** The wantlist item associated with the release, if any */
	WantlistItem wantItem;
	/** The collection item associated with the release, if any */
	CollectionItem collectionItem;

	/** A list of release images URLs */
	ArrayList imageUrls;

	/** A string containing the artist name */
	String artistText = "";

	/** The attribute to indicate if the release is in user's wantlist */
	boolean inWantlist = false;
	/** Collection pending flag */
	boolean inCollection = false;

	/** Discogs release data */
	FullRelease releaseData;
	/** The type ID of the release passed from parent activity */
	private String typeId;

	/** The resource url of the release */
	private String resourceUrl;

	/** The url of the master of the release, if available */
	String masterUrl;

	/** The release loading dialog displayed on top of activity */
	ProgressDialog loadingDialog;

	/**
	 * The static fields below are shared by every instance of this activity, so their values
	 * outlive a single screen.
	 */
	static float ratingValue;

	static int pendingCount;

	/** The type of the displayed resource */
	SearchType releaseType;

	static int retryCount;

	static int pendingPosition;

	static String logText;

	/**
	 * Static, so onDestroy clears it to drop the reference.
	 */
	static Spanned cachedTitle = null;

	static TextView sharedTitleView;

	// *********************************************************************************************
	// ********************************* ACTIVITY LIFECYCLE METHODS
	// *********************************
	// *********************************************************************************************

	/**
	 * Loading the release data on creating the activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Cleared in onDestroy. Code that runs after destruction must not rely on it.
		appContext = this;

		// Set the action bar title
		SpannableString sTitle = new SpannableString(SearchType.RELEASE
				.toString().toUpperCase());
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		// Reload the activity from a saved state
		if (savedInstanceState != null) {
			typeId = savedInstanceState.getString("typeID");
			resourceUrl = savedInstanceState.getString("resourceUrl");
		}
		// Load normally from intent
		else {
			Bundle activityBundle = this.getIntent().getExtras();
			if (activityBundle != null) {
				typeId = activityBundle.getString("typeID");
				resourceUrl = activityBundle.getString("resourceUrl");
			}
		}

		setContentView(R.layout.release_layout_new_test);

		// Set the type of the resource
		releaseType = SearchType.RELEASE;

		// Initialize objects and settings
		imageUrls = new ArrayList<String>();

		// Cancelling the dialog goes through ReleaseCancelListener. dismissLoadingDialog sets this
		// field to null, so later calls must tolerate null.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnCancelListener(new ReleaseCancelListener(this));
		loadingDialog.setMessage("Loading...");

		// Initializing the DB that keeps track of the recent history
		historyDatabase = new RecentHistoryDatabase(getApplicationContext());
		wantlistDatabase = new WantlistDatabase(getApplicationContext());

		collectionDatabase = new CollectionDatabase(getApplicationContext());

		// Initialize and run the task to fetch the release information
		loadReleaseTask = new ReleaseLoadTask(this);
		// resourceUrl may still be null here if the intent had no extras. The load task receives
		// it as is.
		loadReleaseTask.execute(resourceUrl);

		getActionBar().setBackgroundDrawable(
				AppController.getInstance().defaultBackground);

	}

	/**
	 * Inflates the top action bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.release_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Cleans up the resources when the activity is destroyed
	 */
	@Override
	public void onDestroy() {
		// Destroying the release loading dialog
		dismissLoadingDialog();
		if (response != null) {
			response = null;
		}
		if (request != null) {
			request = null;
		}

		if (releaseType != null) {
			releaseType = null;
		}

		if (cachedTitle != null) {
			cachedTitle = null;
		}

		if (tracklistView != null) {
			tracklistView = null;
		}

		// Clean tracklist adapter
		if (tracklistAdapter != null) {
			tracklistAdapter.release();
			tracklistAdapter = null;
		}

		// Clean videos adapter
		if (videosAdapter != null) {
			videosAdapter.destroy();
			videosAdapter = null;
		}

		// Clean videos pager
		if (videosPager != null) {
			videosPager.removeAllViews();
			videosPager = null;
		}

		if (imageUrls != null) {
			imageUrls.clear();
			imageUrls = null;
		}

		if (historyDatabase != null) {
			historyDatabase.close();
			historyDatabase = null;
		}

		if (wantlistDatabase != null) {
			wantlistDatabase.close();
			wantlistDatabase = null;
		}
		if (collectionDatabase != null) {
			collectionDatabase.close();
			collectionDatabase = null;
		}
		if (wantItem != null) {
			wantItem = null;
		}
		if (collectionItem != null) {
			collectionItem = null;
		}

		if (releaseData != null) {
			releaseData = null;
		}
		if (appContext != null) {
			appContext = null;
		}
		// Views are unbound before super.onDestroy, following the same order as RecentActivity.
		AppController.unbindActivityViews(this, R.id.releaseActivityRoot);
		super.onDestroy();

	}

	/**
	 * Set the top action bar options
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_info:
			FragmentManager fManager = getFragmentManager();
			ReleaseCommunityDialog cDialog = ReleaseCommunityDialog
					.newInstance();
			cDialog.show(fManager, "communityDialog");

			break;
		case R.id.action_buy:
			FragmentManager cfManager = getFragmentManager();
			ItemsForSaleDialog sDialog = new ItemsForSaleDialog();
			Bundle itemBundle = new Bundle();
			// releaseData is only set after loading completes, so Buy does nothing before that point.
			if (releaseData == null) {
				break;
			}
			itemBundle.putInt("Release Id", releaseData.id);
			itemBundle.putString(
					"Release Marketplace Url",
					DiscogsUrls.API + "/marketplace/search?release_id="
							+ releaseData.id);
			sDialog.setArguments(itemBundle);
			sDialog.show(cfManager, "itemsForSaleDialog");
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPause() {
		// Ad teardown is delayed by 500 ms through ReleaseAdTeardownRunnable. It is scheduled only when
		// setupAdView has run.
		if (adView != null) {
			(new Handler()).postDelayed(new ReleaseAdTeardownRunnable(this), 500);

		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// A load that onStop cancelled before it finished starts again; its dialog is still open.
		if (loadingDialog != null && loadReleaseTask == null) {
			loadReleaseTask = new ReleaseLoadTask(this);
			loadReleaseTask.execute(resourceUrl);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Storing the key/ID data of the release
		super.onSaveInstanceState(savedInstanceState);
		// These keys must match the ones read in onCreate.
		savedInstanceState.putString("resourceUrl", resourceUrl);
		savedInstanceState.putString("typeID", typeId);
	}

	@Override
	public void onStop() {
		super.onStop();

		// A history entry is written only once the release has loaded. It is dated with today's
		// date, for example "Feb 08, 2006".
		if (releaseData != null) {
			// Used to format the time and date
			Time time = new Time(Time.getCurrentTimezone());
			time.setToNow();

			// The month is incremented because Time.month is zero-based, so March becomes "3". The
			// date is then parsed as dd-MM-yyyy to reformat it.
			String timeStamp = time.monthDay + "-" + (time.month + 1) + "-"
					+ time.year;

			// Convert the time to the following format
			SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
			Date date;
			try {
				date = inputFormat.parse(timeStamp);
				// Date with input and output format
				inputFormat.applyPattern("MMM dd',' yyyy");
				timeStamp = inputFormat.format(date);
			} catch (ParseException e) {
				// If parsing fails, timeStamp keeps the d-M-yyyy form.
				e.printStackTrace();
			}

			String iconUrl = "";
			// The first image's resourceUrl is preferred over the thumbnail. If neither is
			// present, iconUrl stays "".
			if (!(releaseData.getImages().isEmpty())
					&& releaseData.getImages().get(0) != null) {
				iconUrl = ((Image) releaseData.getImages().get(0)).resourceUrl;
			} else if (releaseData.thumb != null && !releaseData.thumb.equals("")) {
				iconUrl = releaseData.thumb;
			}
			ResourceKey resourceKey = new ResourceKey(
					releaseType.toString().toLowerCase(), artistText, iconUrl,
					releaseData.resourceUrl, String.valueOf(releaseData.id),
					timeStamp);
			boolean matchFound = false;

			historyDatabase.getRecentHistory();
			// An entry is added only when no equal ResourceKey is already stored. An empty history
			// adds it directly. Equality includes timeStamp, so the same release on a different
			// day counts as a new entry.
			if (!(historyDatabase.getRecentHistory().isEmpty())) {
				List items = historyDatabase.getRecentHistory();
				Iterator iter = items.iterator();
				ResourceKey tempItem;
				while (iter.hasNext()) {
					tempItem = (ResourceKey) iter.next();
					if (resourceKey.equals(tempItem)) {
						matchFound = true;
						break;
					}
				}
			} else {
				historyDatabase.addRecent(resourceKey);
				matchFound = true;
			}
			if (!(matchFound)) {
				historyDatabase.addRecent(resourceKey);
			}
			// The database is closed here, and onDestroy closes it again.
			historyDatabase.close();
		}

		// Pending tasks and tagged requests are cancelled on every stop, including when the
		// activity only goes to the background.
		cancelTasks();

		AppController.getInstance().cancelAll(TAG);

	}

	/**
	 * Go to the next page of the videos view pager
	 * 
	 * @param view
	 *            // The current view
	 */
	public void nextPage(View view) {
		int position = videosPager.getCurrentItem();
		int total = videosPager.getAdapter().getCount();
		int next = position + 1;
		// Moves forward only while a next page exists. On the last page it does nothing.
		if (next < total) {
			videosPager.setCurrentItem(next);
		}
	}

	/**
	 * Displays the previous video in the viewpager if available
	 * 
	 * @param view
	 *            // The current view
	 */
	public void previousPage(View view) {
		int position = videosPager.getCurrentItem();
		videosPager.getAdapter().getCount();
		int previous = position - 1;
		// On the first page this does nothing.
		if (previous >= 0) {
			videosPager.setCurrentItem(previous);
		}
	}

	/**
	 * Restarts the activity with the same intent
	 * 
	 * @param view
	 *            // The current view
	 */
	public void reloadActivity(View view) {
		// Finishing and then starting the same intent rebuilds the activity from resourceUrl.
		finish();
		startActivity(getIntent());
	}

	/**
	 * Starts the Master Activity associated with the current release
	 * 
	 * @param view
	 */
	public void showMasterRelease(View view) {
		// A null or "" masterUrl shows the not-available toast instead of opening MasterActivity.
		boolean hasMaster = masterUrl != null && !masterUrl.equals("");
		if (hasMaster) {
			Intent artistIntent = new Intent(getApplicationContext(),
					MasterActivity.class);
			Bundle activityBundle = new Bundle();
			activityBundle.putString("resourceUrl", masterUrl);
			artistIntent.putExtras(activityBundle);
			artistIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(artistIntent);
		} else {
			Toast.makeText(getApplicationContext(), R.string.not_available,
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * The button tag decides the action. "ADD" adds the release. Any other tag opens the instances
	 * dialog so the user can choose which copy to remove. collectionItem must be set before this
	 * runs.
	 */
	public void addRemoveCollection(View view) {
		String collectionUrl = DiscogsUrls.API + "/users/"
				+ AppController.getInstance().getUserName()
				+ "/collection/folders/1/releases/" + collectionItem.releaseId;
		// Add the release to collection
		if (addCollectionButton.getTag().equals("ADD")) {
			addCollectionTask = new AddToCollectionTask(this);
			addCollectionTask.execute(new String[]{collectionUrl});
		}
		// Remove the release from collection
		else {
			FragmentManager dialogManager = getFragmentManager();
			CollectionInstancesDialog cDialog = new CollectionInstancesDialog();
			Bundle collectionBundle = new Bundle();
			collectionBundle.putInt("Release Id", collectionItem.releaseId);
			collectionBundle.putParcelable("ParcelableReleaseHolder",
					new ParcelableUserCollectionHolder(collectionItem));
			cDialog.setArguments(collectionBundle);
			cDialog.show(dialogManager, "collectionIstances");
		}
	}

	/**
	 * Same tag rule as addRemoveCollection. wantItem must be non-null before this runs.
	 */
	public void addRemoveWantlist(View view) {
		String wantlistUrl = DiscogsUrls.API + "/users/"
				+ AppController.getInstance().getUserName() + "/wants/"
				+ wantItem.releaseId;
		// Add the release to the wantlist
		if (addWantlistButton.getTag().equals("ADD")) {
			addWantlistTask = new AddToWantlistTask(this);
			addWantlistTask.execute(new String[]{wantlistUrl});
		}
		// Remove the release from the wantlist
		else {
			removeWantlistTask = new RemoveReleaseTask(this, (byte) 0);
			removeWantlistTask.execute(new String[]{wantlistUrl});
		}
	}

	final void dismissLoadingDialog() {
		// Dismiss the loading dialog, if any
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Binds the layout views to their fields and sets their fonts and adapters
	 */
	public final void initializeViews() {
		topLayout = (RelativeLayout) findViewById(R.id.releaseTopLayout);
		releaseImageView = (ImageView) findViewById(R.id.releaseImage);
		masterButton = (Button) findViewById(R.id.showMasterReleaseButton);
		masterButton.setTypeface(AppController.getInstance().getTypeface("light"));
		artistNameView = (TextView) findViewById(R.id.releaseArtistName);
		artistNameView.setTypeface(
				AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
		titleView = (TextView) findViewById(R.id.releaseTitle);
		titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
		addCollectionButton = (Button) findViewById(R.id.addToCollectionButton);
		addCollectionButton.setTypeface(AppController.getInstance().getTypeface(
				"light"));
		addCollectionButton.setText(R.string.add_collection);
		addCollectionButton.setTextColor(AppController.getInstance()
				.getResources().getColor(R.color.black));
		addCollectionButton.setTag("ADD");
		addWantlistButton = (Button) findViewById(R.id.addToWantlistButton);
		addWantlistButton.setTypeface(AppController.getInstance().getTypeface(
				"light"));
		addWantlistButton.setText(R.string.add_wantlist);
		addWantlistButton.setTextColor(AppController.getInstance()
				.getResources().getColor(R.color.black));
		addWantlistButton.setTag("ADD");
		ratingBar = (RatingBar) findViewById(R.id.releaseRating);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		ratingBar.setVisibility(View.GONE);
		topLayoutDividerView = (ImageView) findViewById(R.id.releaseTopLayoutDivider);
		mainInfoTable = (TableLayout) findViewById(R.id.releaseMainInfoTableLayout);
		labelTextView = (TextView) findViewById(R.id.releaseLabelText);
		labelTextView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		formatTextView = (TextView) findViewById(R.id.releaseFormatText);
		formatTextView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		labelCatNoView = (TextView) findViewById(R.id.releaseLabelCatNo);
		labelCatNoView.setTypeface(AppController.getInstance().getTypeface(
				"regular"));
		formatView = (TextView) findViewById(R.id.releaseFormat);
		formatView.setTypeface(AppController.getInstance().getTypeface("regular"));
		countryLabelView = (TextView) findViewById(R.id.releaseCountryText);
		countryLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		releasedLabelView = (TextView) findViewById(R.id.releaseReleasedText);
		releasedLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		countryView = (TextView) findViewById(R.id.releaseCountry);
		countryView.setTypeface(AppController.getInstance().getTypeface("regular"));
		releasedView = (TextView) findViewById(R.id.releaseReleased);
		releasedView.setTypeface(AppController.getInstance().getTypeface("regular"));
		genreLabelView = (TextView) findViewById(R.id.releaseGenreText);
		genreLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		styleLabelView = (TextView) findViewById(R.id.releaseStyleText);
		styleLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		genreView = (TextView) findViewById(R.id.releaseGenre);
		genreView.setTypeface(AppController.getInstance().getTypeface("regular"));
		styleView = (TextView) findViewById(R.id.releaseStyle);
		styleView.setTypeface(AppController.getInstance().getTypeface("regular"));
		infoTableDividerView = (ImageView) findViewById(R.id.releaseInfoTableDivider);
		tracklistLayout = (RelativeLayout) findViewById(R.id.releaseTracklistRelativeLayout);
		tracklistLabelView = (TextView) findViewById(R.id.releaseTracklistText);
		tracklistLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		tracklistView = (LinearListView) findViewById(R.id.releaseTracklist);
		tracklistAdapter = new TracklistAdapter(this, SearchType.RELEASE);
		tracklistView.setAdapter(tracklistAdapter);
		tracklistDividerView = (ImageView) findViewById(R.id.releaseTracklistDivider);
		releaseDetailsLayout = findViewById(R.id.releaseDetailsLayout);
		additionalInfoLayout = (RelativeLayout) findViewById(R.id.releaseAdditionalInfoLayout);
		creditsLabelView = (TextView) findViewById(R.id.releaseCreditsText);
		creditsLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		creditsView = (TextView) findViewById(R.id.releaseCredits);
		creditsView.setTypeface(AppController.getInstance().getTypeface("regular"));
		creditsDividerView = (ImageView) findViewById(R.id.releaseCreditsDivider);
		companiesLabelView = (TextView) findViewById(R.id.releaseCompaniesText);
		companiesLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		companiesView = (TextView) findViewById(R.id.releaseCompanies);
		companiesView.setTypeface(AppController.getInstance().getTypeface(
				"regular"));
		companiesDividerView = (ImageView) findViewById(R.id.releaseCompaniesDivider);
		notesLabelView = (TextView) findViewById(R.id.releaseNotesText);
		notesLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		notesView = (TextView) findViewById(R.id.releaseNotes);
		notesView.setTypeface(AppController.getInstance().getTypeface("regular"));
		notesDividerView = (ImageView) findViewById(R.id.releaseNotesDivider);
		identifiersLabelView = (TextView) findViewById(R.id.releaseIdentifiersText);
		identifiersLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		identifiersView = (TextView) findViewById(R.id.releaseIdentifiers);
		identifiersView.setTypeface(AppController.getInstance().getTypeface(
				"regular"));
		addInfoDividerView = (ImageView) findViewById(R.id.releaseAddInfoDivider);
		videosLayout = (RelativeLayout) findViewById(R.id.releaseVideosRelativeLayout);
		videosLabelView = (TextView) findViewById(R.id.releaseVideosText);
		videosLabelView.setTypeface(AppController.getInstance().getTypeface(
				"bold_condensed"));
		videosPager = (ViewPager) findViewById(R.id.videosViewPager);
		videosAdapter = new VideosPagerAdapter(this);
		videosPager.setAdapter(videosAdapter);
		videosPager.setPageTransformer(true, new CarouselPageTransformer());
		// Up to 10 pages on each side are kept alive, so arrow paging through a typical list does
		// not rebuild video pages.
		videosPager.setOffscreenPageLimit(10);
		videosPager.setOnPageChangeListener(new ImagePagerListener());
		previousArrowView = (ImageView) findViewById(R.id.previous_arrow_imageview);
		nextArrowView = (ImageView) findViewById(R.id.next_arrow_imageview);
	}

	/**
	 * Finds the ad view, hides it and starts loading an ad into it
	 */
	void setupAdView() {
		adView = (AdView) findViewById(R.id.adView);
		ReleaseAdListener adListener = new ReleaseAdListener(this);
		adView.setAdListener(adListener);
		adView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Shows the dialog telling the user that the network is unavailable
	 */
	void showNetworkUnavailableDialog() {
		FragmentManager fragmentManager = getFragmentManager();
		NetworkUnavailableDialog.newInstance().show(fragmentManager,
				"networkUnavailable_ReleaseActivity");
	}

	/**
	 * Shows the network-unavailable screen on the UI thread; meant to be called from background tasks.
	 */
	void runUiUpdate() {
		runOnUiThread(new ReleaseNetworkUnavailableRunnable(this));
	}

	/**
	 * Destroys the ad view and detaches it from its parent
	 */
	void destroyAdView() {
		if (adView != null) {
			adView.removeAllViews();
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * Handles listener options when the release videos are scrolled
	 */
	private class ImagePagerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the arrows in step with the page. With a single page both arrows stay as they
			// were, and only the previous arrow is hidden.
			int total = videosPager.getAdapter().getCount();
			if (position == 0) {
				previousArrowView.setVisibility(View.GONE);
				if (total > 1) {
					nextArrowView.setVisibility(View.VISIBLE);
				}
			} else if (position >= (total - 1)) {
				nextArrowView.setVisibility(View.GONE);
				if (total > 1) {
					previousArrowView.setVisibility(View.VISIBLE);
				}
			} else {
				previousArrowView.setVisibility(View.VISIBLE);
				nextArrowView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Starts an activity to show the image gallery when clicking on the image
	 */
	public void startReleaseImagesActivity(View view) {
		// Passed to the gallery as a string list. An empty list shows a toast instead.
		if (imageUrls != null && !imageUrls.isEmpty()) {
			Intent releaseIntent = new Intent(getApplicationContext(),
					ReleaseImagesActivity.class);
			Bundle activityBundle = new Bundle();
			activityBundle.putStringArrayList("release_images_urls", imageUrls);
			releaseIntent.putExtras(activityBundle);
			releaseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(releaseIntent);

		} else {
			Toast.makeText(getApplicationContext(),
					R.string.images_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Marks the release as in the collection, so the rating bar rates its copy
	 */
	final void markInCollection() {
		inCollection = true;
	}

	/**
	 * Resets the collection button to its "add" state
	 */
	@Override
	public final void onCollectionEmpty() {
		addCollectionButton.setBackgroundResource(R.drawable.collection_button_add);
		addCollectionButton.setText(R.string.add_collection);
		addCollectionButton.setTextColor(AppController.getInstance()
				.getResources().getColor(R.color.black));
		addCollectionButton.setTag("ADD");
		inCollection = false;
		if (!inWantlist) {
			ratingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Each running task is cancelled with interruption and its field cleared, so a later call does
	 * nothing for that task.
	 */
	final void cancelTasks() {
		// Abandon current tasks, if any, and make them available for
		// garbage collection
		if (loadReleaseTask != null) {
			loadReleaseTask.cancel(true);
			loadReleaseTask = null;
		}
		if (addWantlistTask != null) {
			addWantlistTask.cancel(true);
			addWantlistTask = null;
		}
		if (removeWantlistTask != null) {
			removeWantlistTask.cancel(true);
			removeWantlistTask = null;
		}
		if (addCollectionTask != null) {
			addCollectionTask.cancel(true);
			addCollectionTask = null;
		}
		if (changeRatingTask != null) {
			changeRatingTask.cancel(true);
			changeRatingTask = null;
		}
	}
}
