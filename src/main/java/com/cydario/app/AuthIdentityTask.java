package com.cydario.app;

import a.a.d.c;
import a.a.d.f;
import com.cydario.app.model.UserIdentity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.net.HttpURLConnection;

/**
 * Exchanges the request token and verifier for an access token, stores it, then checks it against
 * the identity endpoint.
 */
final class AuthIdentityTask extends AsyncTask {

    final MainActivity activity;

    String responseBody;
    int statusCode;

    private AuthIdentityTask(MainActivity activity) {
        this.activity = activity;
    }

    AuthIdentityTask(MainActivity activity, byte ignored) {
        this(activity);
    }

    private Boolean authenticate() {

        // Must run off the UI thread because the token exchange is a network call.
        activity.accessToken = activity.oauthService.a(activity.requestToken, activity.verifier);

        // store oauth credentials for future calls and reuse of service
        AppController controller = AppController.getInstance();
        a.a.d.k accessToken = activity.accessToken;
        String token = accessToken.a_3;
        String secret = accessToken.b;
        // Token is persisted before the identity call so it survives even if that call fails.
        controller.preferencesEditor = controller.preferences.edit();
        controller.preferencesEditor.putString("accesstoken.key", token);
        controller.preferencesEditor.putString("accesstoken.secret", secret);
        controller.preferencesEditor.apply();
        controller.accessToken = new a.a.d.k(token, secret);
        controller.oauthService = new a.a.a.a_2()
                .a(DiscogsOAuthProvider.class)
                .a("YOUR_CONSUMER_KEY")
                .b("YOUR_CONSUMER_SECRET")
                .a();

        Boolean ret = true;
        try {
            activity.request = new c(a.a.d.l.GET, "https://api.discogs.com/oauth/identity");
            activity.oauthService.a(activity.accessToken, activity.request);
            activity.response = activity.request.a(f.c_3);
            responseBody = activity.response.a();
            statusCode = activity.response.a_3;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                UserIdentity ui = new UserIdentity(responseBody);
                // save username for future calls
                SharedPreferences.Editor editor = AppController.getInstance().preferences.edit();
                editor.putString("user.name", ui.username);
                editor.apply();
                // Clearing the shared drawer config forces a rebuild that picks up the new user
                // name.
                BaseActivity.drawerConfig = null; // null it so it gets inflated again, with new user info in view
            }
        } catch (Exception e) {
            ret = false;
        } finally {
            // Runs even on failure; activity.request must be non-null here or this throws.
            activity.request.h = false;
        }
        return ret;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return authenticate();
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean authed = (Boolean) result;
        MainActivity.access$100(activity);

        // The 1500 ms delay postpones opening the account screen after the progress UI is
        // dismissed.
        if (authed) {
            // open user section
            new Handler().postDelayed(new OpenUserAccountRunnable(this), 1500);
        }
        else {
            // show error view
            if (activity.statusCallback != null) activity.statusCallback.onStatusCode(statusCode);
        }
    }

}
