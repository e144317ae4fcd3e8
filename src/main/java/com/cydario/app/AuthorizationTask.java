package com.cydario.app;

import a.a.g.c;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import java.io.PrintStream;

/**
 * Builds the OAuth service and either reuses a stored access token or fetches a request token and
 * authorization URL.
 */
final class AuthorizationTask extends AsyncTask {

    final MainActivity activity;

    private AuthorizationTask(MainActivity activity) {
        this.activity = activity;
    }

    AuthorizationTask(MainActivity activity, byte ignored) {
        this(activity);
    }

    /**
     * True means the browser authorization step is needed; false means a stored token was reused
     * or an error occurred.
     */
    private Boolean requestAuthorization() {
        Boolean requestAuth = true;
        try {
            a.a.a.a_2 builder = new a.a.a.a_2()
                    .a(DiscogsOAuthProvider.class)
                    .a(activity.consumerKey)
                    .b(activity.consumerSecret);
            // Checks the callback is non-null before assigning it to the builder.
            c.a((Object) "http://auth-callback.example/homepage.php", "Callback can't be null");
            builder.a_3 = "http://auth-callback.example/homepage.php";
            PrintStream out = System.out;
            c.a(out, "debug stream can't be null");
            builder.b = out;
            activity.oauthService = builder.a();

            // check if access token if already exists for discogs account
            if (!activity.storedTokenKey.equals("") && !activity.storedTokenSecret.equals("")) {
                // reuse the stored access token
                activity.accessToken = new a.a.d.k(activity.storedTokenKey, activity.storedTokenSecret);
                requestAuth = false;
            }
            else {
                // retrieve token
                activity.requestToken = activity.oauthService.a();
                // authorization url
                activity.authUrl = activity.oauthService.a(activity.requestToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On error no auth URL exists, so the caller restarts the activity instead of opening
            // the web view.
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
        MainActivity.access$000(activity);
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean authorizationRequested = (Boolean) result;
        MainActivity.access$000(activity);

        if (authorizationRequested) {
            // go ahead and start activity to complete authorization
            Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("authUrl", activity.authUrl);
            intent.putExtras(bundle);
            // Request code 1 identifies this result when the web view returns.
            activity.startActivityForResult(intent, 1);
        }
        else {
            // Restarting with the same intent reloads the activity, now using the stored token.
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

}
