package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verifier;
import org.scribe.oauth.OAuthService;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

/**
 * The launcher: signs the user in with OAuth (request token, sign-in page, access token, identity)
 * or, with a stored access token, goes on signed in with the drawer open.
 */
public class MainActivity extends BaseActivity {

	// The app's API credentials
	String consumerKey = "YOUR_CONSUMER_KEY";
	String consumerSecret = "YOUR_CONSUMER_SECRET";

	// The access token of an earlier sign-in; empty when there is none
	String storedTokenKey;
	String storedTokenSecret;

	OAuthService oauthService;
	Token requestToken;
	// Hides BaseActivity's String field of this name: here it is the whole token
	Token accessToken;
	Verifier verifier;
	String authUrl;
	OAuthRequest request;
	Response response;

	/**
	 * Status results for this screen go to MainActivityStatusHandler, which swaps in the reload or
	 * authorize screens.
	 */
	StatusCallback statusCallback = new MainActivityStatusHandler(this);

	ProgressDialog progressDialog;
	AuthorizationTask authorizationTask;
	AuthIdentityTask identityTask;

	// Ends the "authorizing" progress once AuthorizationTask is done
	static void access$000(MainActivity activity) {
		activity.dismissProgressDialog();
	}

	// Ends the progress once AuthIdentityTask is done
	static void access$100(MainActivity activity) {
		activity.dismissProgressDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// A logout, or a token the server rejected, starts the sign-in over without the stored token.
		final boolean logout = getIntent().getBooleanExtra("Logout!", false);
		// A logout blanks the key and the secret together, so the stored token is dropped as a
		// whole.
		storedTokenKey = logout ? "" : AppController.getInstance().preferences.getString("accesstoken.key", "");
		storedTokenSecret = logout ? "" : AppController.getInstance().preferences.getString("accesstoken.secret", "");

		// Offline, no task starts and no progress dialog is shown.
		if (!AppController.getInstance().isNetworkAvailable()) {
			runOnUiThread(new MainNetworkUnavailableRunnable(this));
		} else {
			// The dialog is shown before the task starts. AuthorizationTask ends it through
			// access$000.
			showProgressDialog();
			authorizationTask = new AuthorizationTask(this, (byte) 0);
			authorizationTask.execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The sign-in page (request code 1) hands back the verifier; anything else may be a barcode
	 * result, which BaseActivity handles.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The sign-in page must return extras holding "verifier"; a result without extras
			// fails here.
			verifier = new Verifier(data.getExtras().getString("verifier"));
			// The verifier is stored before the task starts, so it is already in place when the
			// task runs.
			showProgressDialog();
			identityTask = new AuthIdentityTask(this, (byte) 0);
			identityTask.execute();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		// Each task is cancelled and its field cleared, so a repeated teardown skips it.
		if (authorizationTask != null) {
			authorizationTask.cancel(true);
			authorizationTask = null;
		}
		if (identityTask != null) {
			identityTask.cancel(true);
			identityTask = null;
		}
		// The dialog must be dismissed before the activity goes away, or Android reports a leaked
		// window.
		dismissProgressDialog();
		AppController.unbindActivityViews(this, R.id.mainActivityRoot);
		super.onDestroy();
	}

	void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		progressDialog.show();
	}

	/**
	 * Safe to call more than once; the null check makes later calls do nothing.
	 */
	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
