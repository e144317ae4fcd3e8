/*
 * Turns an error status from a discography load into a screen on the activity. -1 swaps in the
 * reload view, 401 the login prompt and 404 the not-found message, while 503 shows the network
 * dialog and posts NetworkUnavailableRunnable. Any other status changes nothing. Each layout case
 * replaces the activity's whole content view and then styles its texts with the condensed and
 * light typefaces.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

import com.cydario.app.dialogs.NetworkUnavailableDialog;

import org.apache.http.HttpStatus;

/**
 * Maps a discography load error to the matching screen. ReleaseFetchTask calls it from
 * onPostExecute, so it already runs on the UI thread.
 */
final class DiscographyErrorHandler implements SelectionListener {
	final ArtistReleasesPagerTabStripActivity activity;

	DiscographyErrorHandler(ArtistReleasesPagerTabStripActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int errorStatus) {
		// -1 is not an HTTP status, so it cannot clash with the cases below. An unlisted code such
		// as 500 falls to default and leaves the current screen as it is.
		switch (errorStatus) {
		case -1:
			// request failed: the reload screen
			activity.setContentView(R.layout.reload_view_layout);
			// findViewById searches the layout that was just set, so it has to come after
			// setContentView, or the view would not be found yet.
			final TextView reloadText = (TextView) activity.findViewById(R.id.reloadText);
			reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
			// The string is upper-cased after it is looked up, so the resource itself keeps its
			// own case.
			reloadText.setText(activity.getString(R.string.reloadText).toUpperCase());
			final Button reload = (Button) activity.findViewById(R.id.reloadButton);
			reload.setTypeface(AppController.getInstance().getTypeface("light"));
			reload.setText(R.string.reload);
			break;
		case HttpStatus.SC_UNAUTHORIZED:
			// not authorized: the login prompt
			activity.setContentView(R.layout.please_authorize_layout);
			final TextView authorizeText = (TextView) activity.findViewById(R.id.authorizeText);
			authorizeText.setTypeface(AppController.getInstance().getTypeface("condensed"));
			authorizeText.setText(activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
			final Button login = (Button) activity.findViewById(R.id.loginButton);
			login.setTypeface(AppController.getInstance().getTypeface("light"));
			login.setText(R.string.login);
			break;
		case HttpStatus.SC_NOT_FOUND:
			// no releases
			activity.setContentView(R.layout.search_activity_not_found);
			final TextView notFoundText = (TextView) activity.findViewById(R.id.searchNotFoundMessage);
			notFoundText.setTypeface(AppController.getInstance().getTypeface("condensed"));
			notFoundText.setText(activity.getString(R.string.search_not_found).toUpperCase());
			break;
		case HttpStatus.SC_SERVICE_UNAVAILABLE:
			// offline
			NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_ArtistReleasesPagerTabStripActivity");
			// Unlike the layout cases, 503 keeps the current content view under the dialog until
			// the posted runnable runs.
			activity.runOnUiThread(new NetworkUnavailableRunnable(activity));
			break;
		default:
			break;
		}
	}
}
