/*
 * Holds application-wide shared state for the app and hands it out through a static singleton.
 * onCreate stores the instance, reads sign-in values from shared preferences and builds the OAuth
 * token and service when both stored values exist, then prepares placeholder bitmaps, background
 * colour drawables, five typefaces and nine resource colours. Activities reach these through
 * getInstance and lookups keyed by search type, 1-based index or font name. The Volley request
 * queue and image loader are created lazily on first use. Static helpers free an activity's views
 * when it is destroyed, and delete files or directories recursively; getInstance returns null
 * until onCreate has run.
 */
package com.cydario.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.cydario.app.utils.BitmapLruCache;
import com.cydario.app.utils.ImageLoader;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.Token;
import org.scribe.oauth.OAuthService;

import java.io.File;

public class AppController extends Application {

    /**
     * Set only in onCreate, and only when both the stored access token and secret are non-empty;
     * otherwise it stays null, as does the service field below.
     */
    public Token oauthCredentials;
    public OAuthService discogsService;

    // OAUTH sign-in data
    private String accessToken;
    private String accessSecret;
    /**
     * Read once in onCreate; getUserName reads the preferences again instead of this field, so it
     * sees later writes.
     */
    private String userName;

    /**
     * Private preferences file holding the keys "accesstoken.key", "accesstoken.secret" and
     * "user.name"; clearPreferences wipes every key in it.
     */
    public SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    // Volley-classes, used to make asynchronous HTTP requests + load image
    private RequestQueue requestQueue;
    /**
     * Built lazily by getImageLoader on the shared request queue with a BitmapLruCache, so all
     * image loads share one cache.
     */
    private ImageLoader imageLoader;

    // Holds singleton-object
    private static AppController instance;

    /**
     * Default tag for requests queued without a tag, so cancelAll(TAG) cancels exactly those
     * requests.
     */
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Decoded once in onCreate and handed out by the static getters below; they are null until
     * onCreate has run.
     */
    private static Bitmap artistPlaceholder, masterPlaceholder, labelPlaceholder, releasePlaceholder,
                                activityBackgroundImage;

    /**
     * Loaded from assets in onCreate and returned by getTypeface under the keys "light",
     * "regular", "thin", "bold_condensed" and "condensed".
     */
    private Typeface lightFont, regularFont, thinFont, boldCondensedFont, condensedFont;

    /**
     * One opaque colour per search type, returned by getSearchTypeBackground; the search
     * background is used for the action bar of the advanced search screen.
     */
    private ColorDrawable artistBackground, labelBackground, releaseBackground, masterBackground,
                            allBackground, searchBackground;

    /**
     * Opaque white, returned for any search type that has no background of its own.
     */
    ColorDrawable defaultBackground;

    /**
     * Resolved from colour resources in onCreate and looked up by getColorByIndex, where 1 is
     * artist and 9 is white.
     */
    private int artistColor, labelColor, blackColor, searchColor, userAccountColor, appLinkColor, externalLinkColor,
                masterColor, whiteColor;

    /**
     * Package-private so activities in the same package can read it directly, as
     * AdvancedSearchActivity does in its onCreate.
     */
    Bitmap cancelIcon;

	/**
	 * Refers to the activity only while unbindActivityViews runs; it is nulled again at the end so
	 * the static field does not keep the activity alive.
	 */
	private static Activity currentActivity;


    /**
     * Unbinds views recursively to prevent memory leaks
     *
     * @param viewId Activity's root-view's id
     */
    public static void unbindActivityViews(Activity activityVar, int viewId) {
        // Any failure during cleanup is swallowed, so a caller such as
        // AdvancedSearchActivity.onDestroy always goes on to super.onDestroy.
        try {
            currentActivity = activityVar;
            View rootView = currentActivity.findViewById(viewId);

            if (rootView != null) {
                // The ad view is found by its id inside the root; it is emptied and destroyed only
                // if that view really is an AdView.
                View adView = rootView.findViewById(R.id.adView);
                if (adView != null) {
                    if (adView instanceof AdView) {
                        ((AdView) adView).removeAllViews();
                        ((AdView) adView).destroy();
                    }
                }

                // The root's own listeners and drawables are cleared first, then every descendant
                // through clearChildViews.
                clearViewListeners(rootView);

                if (rootView instanceof ViewGroup) {
                    clearChildViews((ViewGroup) rootView);
                }
            }

            // This reset is skipped if an earlier step throws, since the catch below does not
            // clear the field.
            currentActivity = null;
            // Only asks the runtime to collect garbage; the runtime is free to ignore it.
            System.gc();
        } catch (Throwable exception) {
            // cleanup is best effort
        }
    }

    /**
     * Empties all onClick-listeners for the specified view
     *
     * @param viewToClear The view which will be cleared of references
     */
    private static void clearViewListeners(View viewToClear) {
        // Each listener is cleared in its own try, so one failing setter does not stop the others
        // from running.
        try {
            viewToClear.setOnClickListener(null);
        } catch (Throwable ignored) {}

        try {
            viewToClear.setOnCreateContextMenuListener(null);
        } catch (Throwable ignored) {}

        try {
            viewToClear.setOnFocusChangeListener(null);
        } catch (Throwable ignored) {}

        try {
            viewToClear.setOnKeyListener(null);
        } catch (Throwable ignored) {}

        try {
            viewToClear.setOnLongClickListener(null);
        } catch (Throwable ignored) {}

        try {
            viewToClear.setOnClickListener(null);
        } catch (Throwable ignored) {}

        // Dropping the drawable's callback removes its reference back to the view it was drawn in.
        Drawable background = viewToClear.getBackground();
        if (background != null) {
            background.setCallback(null);
        }

        if (viewToClear instanceof ImageView) {
            ImageView imageView = (ImageView) viewToClear;
            // The image drawable's callback is cleared before it is detached, so a drawable shared
            // elsewhere no longer points at this view.
            Drawable imageViewDrawable = imageView.getDrawable();
            if (imageViewDrawable != null) {
                imageViewDrawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
        }

        // A destroyed WebView cannot be used again, which is acceptable only because this runs
        // while the activity is torn down.
        if (viewToClear instanceof WebView) {
            ((WebView) viewToClear).destroyDrawingCache();
            ((WebView) viewToClear).destroy();
        }

    }

    /**
     * Removes all child-views recursively from the specified ViewGroup and empties their onClick listeners
     *
     * @param viewGroup The ViewGroup to be emptied
     */
    private static void clearChildViews(ViewGroup viewGroup) {
        // The count is read before the loop and children are removed only after it, so the indices
        // stay valid throughout.
        int childCount = viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            clearViewListeners(child);

            // Depth first: for root > A > B, B is cleared, A's children are removed, then root's
            // children are removed.
            if (child instanceof ViewGroup) {
                clearChildViews((ViewGroup) child);
            }
        }

        try {
            viewGroup.removeAllViews();
        } catch (Throwable exception) {
            // cleanup is best effort
        }
    }

    /**
     * Recursively empties all files in the specified directory and deletes remaining files
     *
     * @param fileOrDirectory - the file/directory to be deleted
     * @return true if file has been deleted successfully, false if not
     */
    public static boolean deleteRecursively(File fileOrDirectory) {

        // A directory's contents are deleted first because File.delete fails on a non-empty
        // directory; the first child that cannot be deleted ends the walk with false, leaving
        // later children in place.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // list() returns null on an I/O error, which counts as a failure.
            String[] children = fileOrDirectory.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean returnValue = deleteRecursively(new File(fileOrDirectory, children[i]));
                if (!returnValue) {
                    return false;
                }
            }
        }

        // Reached for a plain file or a directory that has just been emptied.
        return fileOrDirectory.delete();
    }

    /**
     * Provides a placeholder-image for a certain search type (release, master, label)
     *
     * @param searchType Search type enum value (artist, master, label, release)
     * @return Resource-id for drawable
     */
    public static int getImagePlaceholderRes(SearchType searchType) {
        // VIDEO maps to the video icon, and any type without its own case falls through to the
        // default background image.
        switch (searchType) {
            case MASTER: {
                return R.drawable.image_placeholder_master;
            }
            case RELEASE: {
                return R.drawable.image_placeholder_release;
            }
            case LABEL: {
                return R.drawable.image_placeholder_label;
            }
            case ARTIST: {
                return R.drawable.image_placeholder_artist;
            }
            case VIDEO: {
                return R.drawable.ic_video;
            }
            default: {
                return R.drawable.discogsapp_bg_default;
            }
        }
    }

    /**
     * Provides a list placeholder image based on the current search type
     *
     * @param searchType Search type enum (master, release, video, ...)
     * @return Resource to int-value used to access the image
     */
    public static int getListPlaceholderRes(SearchType searchType) {
        // Same mapping as getImagePlaceholderRes but with list-sized images, including a
        // list-specific default.
        switch (searchType) {
            case MASTER: {
                return R.drawable.list_placeholder_master;
            }
            case RELEASE: {
                return R.drawable.list_placeholder_release;
            }
            case LABEL: {
                return R.drawable.list_placeholder_label;
            }
            case ARTIST: {
                return R.drawable.list_placeholder_artist;
            }
            case VIDEO: {
                return R.drawable.ic_video;
            }
            default: {
                return R.drawable.discogsapp_bg_list_default;
            }
        }
    }

    /**
     * Provides a border-image for a certain search type (release, master, label)
     *
     * @param searchType Search type enum value (artist, master, label, release)
     * @return Resource-id for drawable
     */
    public static int getImageBorderRes(SearchType searchType) {
        // RELEASE has no case of its own, so it shares the generic border with every other
        // unlisted type.
        switch (searchType) {
            case MASTER: {
                return R.drawable.image_border_drawable_master;
            }
            case LABEL: {
                return R.drawable.image_border_drawable_label;
            }
            case ARTIST: {
                return R.drawable.image_border_drawable_artist;
            }
            default: {
                return R.drawable.image_border_drawable;
            }
        }
    }

    /**
     * Provides the singleton instance of this application
     */
    public static synchronized AppController getInstance() {
		// Null until onCreate assigns the instance; the lock covers this read only.
		return instance;
	}

    /**
     * Provides the artist placeholder image
     */
    public static Bitmap getArtistPlaceholder() {
        return artistPlaceholder;
    }

    public static Bitmap getMasterPlaceholder() {
        return masterPlaceholder;
    }

    public static Bitmap getReleasePlaceholder() {
        return releasePlaceholder;
    }

    public static Bitmap getLabelPlaceholder() {
        return labelPlaceholder;
    }

    public static Bitmap getActivityBackground() {
        return activityBackgroundImage;
    }

    /**
     * Created on first use and then reused by both addToRequestQueue and getImageLoader.
     */
    private RequestQueue getRequestQueue() {
		if (this.requestQueue == null) {
			this.requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return this.requestQueue;
	}

    /**
     * Provides a specified color based on the given index
     *
     * @param colorIndex 1-based index of the predefined color
     * @return int-value to indicate the color, -1 for an unknown index
     */
    public final int getColorByIndex(int colorIndex) {
        // 1 artist, 2 label, 3 black, 4 search, 5 user account, 6 app link, 7 external link, 8
        // master, 9 white; any other index returns -1.
        switch (colorIndex) {
            case 1:
                return artistColor;
            case 2:
                return labelColor;
            case 3:
                return blackColor;
            case 4:
                return searchColor;
            case 5:
                return userAccountColor;
            case 6:
                return appLinkColor;
            case 7:
                return externalLinkColor;
            case 8:
                return masterColor;
            case 9:
                return whiteColor;
        }
        return -1;
    }

    /**
     * An unknown key returns null, and a null key throws NullPointerException, because a switch on
     * a String dereferences it.
     */
    public final Typeface getTypeface(String typefaceIdentifier) {
            switch (typefaceIdentifier) {
                case "condensed":
                    return condensedFont;

                case "bold_condensed":
                    return boldCondensedFont;

                case "thin":
                    return thinFont;

                case "light":
                    return lightFont;

                case "regular":
                    return regularFont;
            }

        return null;
    }



	/**
	 * TextUtils.isEmpty treats null and "" alike, so both get TAG; the tag is what cancelAll
	 * matches on later.
	 */
	public final <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * If no request was ever queued there is nothing to cancel, and the queue is not created just
	 * for this call.
	 */
	public final void cancelAll(Object tag) {
		if (this.requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

    public final ImageLoader getImageLoader() {
        // Called for its side effect, so requestQueue is non-null before the loader is built on
        // it.
        getRequestQueue();
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
        }

        return this.imageLoader;
    }

    /**
     * Returns "" when no user name is stored, for example after clearPreferences.
     */
    public final String getUserName() {
        return preferences.getString("user.name", "");
    }

    /**
     * ALL and SEARCH have their own colours; any other type without a case gets the white default.
     */
    public final ColorDrawable getSearchTypeBackground(SearchType searchType) {
        switch (searchType) {
            case MASTER: {
                return this.masterBackground;
            }
            case SEARCH: {
                return this.searchBackground;
            }
            case RELEASE: {
                return this.releaseBackground;
            }
            case LABEL: {
                return this.labelBackground;
            }
            case ARTIST: {
                return this.artistBackground;
            }
            case ALL: {
                return this.allBackground;
            }
            default: {
                return this.defaultBackground;
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so the result is true
     * only for a network that exists and is connected.
     */
    public final boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void clearPreferences() {
        if (preferences != null) {
            // commit writes synchronously; the OAuth fields already built in onCreate are not
            // touched and stay set until the next onCreate.
            preferences.edit().clear().commit();
        }
    }

    // Called once when the application is created (only this instance considered singleton!)
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come first, because the rest of this method calls getInstance to reach the context
		// for the cancel icon and fonts.
		instance = this;

        // Private mode restricts the file to this app.
        preferences = getApplicationContext().getSharedPreferences("discogs_config", MODE_PRIVATE);

        // load oauth credentials
        this.accessToken = this.preferences.getString("accesstoken.key", "");
        this.accessSecret = this.preferences.getString("accesstoken.secret", "");
        this.userName = this.preferences.getString("user.name", "");

        // setup oauth credentials and access-points
        if (!this.accessToken.equals("") && !this.accessSecret.equals("")) {
            this.oauthCredentials = new Token(this.accessToken, this.accessSecret);
            // Scribe's ServiceBuilder creates the OAuth service from the provider class and the
            // consumer key and secret.
            this.discogsService = new ServiceBuilder()
                    .provider(DiscogsOAuthProvider.class)
                    .apiKey("YOUR_CONSUMER_KEY")
                    .apiSecret("YOUR_CONSUMER_SECRET").build();
        }

        // decode shared placeholder bitmaps
        artistPlaceholder = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.image_placeholder_artist);
        releasePlaceholder = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.image_placeholder_release);
        labelPlaceholder = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.image_placeholder_label);
        masterPlaceholder = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.image_placeholder_master);
        activityBackgroundImage = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.discogsapp_activity_background_grey);

        // Decoded once here and shared by reference with activities through the cancelIcon field.
        this.cancelIcon = BitmapFactory.decodeResource(AppController.getInstance().getApplicationContext()
                .getResources(), R.drawable.ic_action_cancel);

        // Color.argb with alpha 255 makes every background below fully opaque.
        this.defaultBackground = new ColorDrawable(Color.argb(255, 255, 255, 255));
        this.artistBackground = new ColorDrawable(Color.argb(255, 51, 102, 153));
        this.labelBackground = new ColorDrawable(Color.argb(255, 153, 51, 102));
        this.releaseBackground = new ColorDrawable(Color.argb(255, 153, 153, 153));
        this.masterBackground = new ColorDrawable(Color.argb(255, 121, 82, 39));
        this.searchBackground = new ColorDrawable(Color.argb(255, 102, 153, 102));
        this.allBackground = new ColorDrawable(Color.argb(255, 225, 138, 7));

        // initialize custom fonts
        this.lightFont = Typeface.createFromAsset(AppController.getInstance().getApplicationContext()
                .getAssets(), "fonts/robotolight.ttf");
        // Each typeface is read from the app's assets "fonts" folder once here, not on every
        // getTypeface call.
        this.regularFont = Typeface.createFromAsset(AppController.getInstance().getApplicationContext()
                .getAssets(), "fonts/robotoregular.ttf");
        this.thinFont = Typeface.createFromAsset(AppController.getInstance().getApplicationContext()
                .getAssets(), "fonts/robotothin.ttf");
        this.boldCondensedFont = Typeface.createFromAsset(AppController.getInstance().getApplicationContext()
                .getAssets(), "fonts/robotoboldcondensed.ttf");
        this.condensedFont = Typeface.createFromAsset(AppController.getInstance().getApplicationContext()
                .getAssets(), "fonts/robotocondensed.ttf");

        // intialize app-wide predefined colors
        this.artistColor = getApplicationContext().getResources().getColor(R.color.artist_blue);
        // Each colour is read once from resources so getColorByIndex returns stored ints without
        // further lookups.
        this.labelColor = getApplicationContext().getResources().getColor(R.color.label_redish);
        this.blackColor = getApplicationContext().getResources().getColor(R.color.black);
        this.searchColor = getApplicationContext().getResources().getColor(R.color.search_green);
        this.userAccountColor = getApplicationContext().getResources().getColor(R.color.user_account_orange);
        this.appLinkColor = getApplicationContext().getResources().getColor(R.color.app_ext_links_blue);
        this.externalLinkColor = getApplicationContext().getResources().getColor(R.color.external_links_purple);
        this.masterColor = getApplicationContext().getResources().getColor(R.color.master_brown);
        this.whiteColor = getApplicationContext().getResources().getColor(R.color.white);
    }
}
