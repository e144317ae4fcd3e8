/*
 * Starts the OAuth flow in the background. It builds the activity's OAuth service from its
 * consumer key and secret, then either reuses a stored access token or fetches a request token and
 * its authorization URL. The Boolean result tells onPostExecute whether the user still has to
 * authorize; if so, a WebViewActivity is started for result. On an error the activity restarts
 * itself; after a reused token nothing further happens here.
 */
package com.cydario.app;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.Token;
import org.scribe.utils.Preconditions;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.PrintStream;

final class AuthorizationTask extends AsyncTask {

    final MainActivity activity;

    private AuthorizationTask(MainActivity activity) {
        this.activity = activity;
    }

    AuthorizationTask(MainActivity activity, byte ignored) {
        this(activity);
    }

    /**
     * Returns true only when a new request token and URL were obtained. It returns false both for
     * a reused stored token and for any exception; onPostExecute tells these apart by whether
     * accessToken is set.
     */
    private Boolean requestAuthorization() {
        Boolean requestAuth = true;
        try {
            ServiceBuilder builder = new ServiceBuilder()
                    .provider(DiscogsOAuthProvider.class)
                    .apiKey(activity.consumerKey)
                    .apiSecret(activity.consumerSecret);
            Preconditions.checkNotNull("http://auth-callback.example/homepage.php", "Callback can't be null");
            builder.callback("http://auth-callback.example/homepage.php");
            PrintStream out = System.out;
            Preconditions.checkNotNull(out, "debug stream can't be null");
            builder.debugStream(out);
            activity.oauthService = builder.build();

            // check if access token if already exists for discogs account
            if (!activity.storedTokenKey.equals("") && !activity.storedTokenSecret.equals("")) {
                // reuse the stored access token
                activity.accessToken = new Token(activity.storedTokenKey, activity.storedTokenSecret);
                requestAuth = false;
            }
            else {
                // retrieve token
                activity.requestToken = activity.oauthService.getRequestToken();
                // authorization url
                activity.authUrl = activity.oauthService.getAuthorizationUrl(activity.requestToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestAuth = false;
        }
        return requestAuth;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return requestAuthorization();
    }

    @Override
    protected final void onCancelled() {
        // Cancellation makes the same access$000 call as a normal finish but starts no activity.
        MainActivity.access$000(activity);
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean authorizationRequested = (Boolean) result;
        MainActivity.access$000(activity);

        if (authorizationRequested) {
            // go ahead and start activity to complete authorization
            Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
            // The URL travels in the extras under the "authUrl" key, and the result comes back
            // with request code 1.
            Bundle bundle = new Bundle();
            bundle.putString("authUrl", activity.authUrl);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
        // With a stored token (accessToken set) the activity stays as it is, signed in.
        else if (activity.accessToken == null) {
            // On an error, restarting with the same intent tries again.
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

}
