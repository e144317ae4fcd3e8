package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import com.cydario.app.model.ArtistProfile;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * A {@link AsyncTask} implementation for loading Artist
 * data from Discogs
 */
final class ArtistLoadTask extends
AsyncTask {
	
	/**
	 * Reference to the {@link ArtistActivity} instance this
	 * {@link ArtistLoadTask} instance is associated with
	 */
	final ArtistActivity activity;
	
	/**
	 * The fetched artist data as a {@link JSONObject}
	 */
	JSONObject json = null;
	
	/**
	 * The fetched artist data as a {@link String}
	 */
	String jsonText;
	
	/**
	 * Constructs a new {@link ArtistLoadTask} instance
	 * @param activity The {@link ArtistActivity} instance this
	 * {@link ArtistLoadTask} instance is associated with
	 */
	private ArtistLoadTask(final ArtistActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * The extra byte parameter only distinguishes this package-visible constructor from the
	 * private one. Its value is ignored.
	 */
	ArtistLoadTask(final ArtistActivity activity, final byte unused) {
		this(activity);
	}
	
	/**
	 * Runs on the worker thread. It returns false if the task was cancelled or if any step
	 * (signing, network, JSON parsing) throws, and the exception is swallowed after logging.
	 */
	private Boolean fetchArtist(final String...params) {
		boolean success = true;
		final String url = params[0];
		
		if (isCancelled()) {
			success = false;
		}
		else {
			try {
				
				activity.request = new OAuthRequest(Verb.GET, url);
				// Asks for the plaintext variant of the API so that the profile comes back without
				// markup.
				activity.request.addHeader("Accept", "application/vnd.discogs.v2.plaintext+json");
				
				// The request has to be signed with the stored OAuth credentials before it is
				// sent.
				AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials,
						activity.request);
				
				activity.response = activity.request.send();
				
				jsonText = activity.response.getBody();	
				json = new JSONObject(jsonText);
				activity.artist = ArtistProfile.fromJson(json);

			}
			catch (final Exception e) {
				e.printStackTrace();
				success = false;
			}
		}		
		
		return success;
	}
	
	@Override
	protected Object doInBackground(final Object[] params) {
		return fetchArtist((String[]) params);		
	}
	
	@Override
	protected void onCancelled(final Object result) {
		// Cleans up the activity, using the same call onPostExecute makes first, so the progress
		// UI is not left showing after a cancel.
		ArtistActivity.access$300(activity);
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		
		final Boolean booleanResult = (Boolean) result;
		ArtistActivity.access$300(activity);
		
		// Treats a null or empty body as failure even when no exception was thrown. If json is
		// non-null then jsonText was already assigned, so the equals call cannot hit null.
		if (booleanResult != true || json == null || jsonText.equals("")) {
			// When offline, it shows the network-unavailable path; otherwise it shows the reload
			// screen, since the failure was on the server or in parsing.
			if (!AppController.getInstance().isNetworkAvailable()) {
				activity.refreshOptionsMenu();
				ArtistActivity.access$800(activity);
				ArtistActivity.access$900(activity);
			}
			else {
				activity.runOnUiThread(
						new ArtistReloadErrorRunnable(this)
						);
			}
		}
		else {
			activity.runOnUiThread(
					new ArtistUiUpdater(this)
					);
			
			activity.refreshOptionsMenu();
		}
		
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog must already be created by the activity before execute() is called.
		activity.progressDialog.show();
	}
	
}
