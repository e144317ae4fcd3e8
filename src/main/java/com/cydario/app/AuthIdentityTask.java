/*
 * Completes OAuth sign-in in the background. It trades the activity's request token and verifier
 * for an access token, saves that token to the shared preferences, then calls the identity
 * endpoint to store the user name. State passes through MainActivity fields (oauthService,
 * requestToken, verifier, accessToken, request, response), so requestToken and verifier must be
 * set before the task runs. On success, the post step opens the user account screen after a delay.
 * On failure, it hands the HTTP status to the activity's status callback.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.builder.ServiceBuilder;
import com.cydario.app.model.UserIdentity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.net.HttpURLConnection;

final class AuthIdentityTask extends AsyncTask {

    final MainActivity activity;

    /**
     * Raw identity reply; it stays null if the request never returned.
     */
    String responseBody;
    // Stays -1 when no reply comes (the reload screen)
    int statusCode = -1;

    private AuthIdentityTask(MainActivity activity) {
        this.activity = activity;
    }

    AuthIdentityTask(MainActivity activity, byte ignored) {
        this(activity);
    }

    /**
     * Returns true only when the token exchange succeeds and the identity call answers 200. A
     * failure after the token is saved still leaves the stored credentials in place.
     */
    private Boolean authenticate() {

        try {
            // On failure the method returns before any request is made, so onPostExecute reports
            // statusCode as -1.
            activity.accessToken = activity.oauthService.getAccessToken(activity.requestToken, activity.verifier);
        } catch (Exception e) {
            // A refused verifier or no connection
            return false;
        }

        // store oauth credentials for future calls and reuse of service
        AppController controller = AppController.getInstance();
        Token accessToken = activity.accessToken;
        String token = accessToken.getToken();
        String secret = accessToken.getSecret();
        // apply() writes to disk asynchronously, but the values are visible to later reads of
        // these preferences at once.
        controller.preferencesEditor = controller.preferences.edit();
        controller.preferencesEditor.putString("accesstoken.key", token);
        controller.preferencesEditor.putString("accesstoken.secret", secret);
        controller.preferencesEditor.apply();
        // MasterDataTask signs its requests with oauthCredentials through discogsService, so both
        // are replaced here together.
        controller.oauthCredentials = new Token(token, secret);
        controller.discogsService = new ServiceBuilder()
                .provider(DiscogsOAuthProvider.class)
                .apiKey("YOUR_CONSUMER_KEY")
                .apiSecret("YOUR_CONSUMER_SECRET")
                .build();

        Boolean ret = true;
        try {
            // Signs with the activity's oauthService and the new token, not with the controller's
            // service built above.
            activity.request = new OAuthRequest(Verb.GET, DiscogsUrls.API + "/oauth/identity");
            activity.oauthService.signRequest(activity.accessToken, activity.request);
            activity.response = activity.request.send();
            responseBody = activity.response.getBody();
            statusCode = activity.response.getCode();
            // Any other reply shows its error screen instead of the profile.
            ret = statusCode == HttpURLConnection.HTTP_OK;
            if (statusCode == HttpURLConnection.HTTP_OK) {
                UserIdentity ui = new UserIdentity(responseBody);
                // save username for future calls
                SharedPreferences.Editor editor = AppController.getInstance().preferences.edit();
                editor.putString("user.name", ui.username);
                editor.apply();
                BaseActivity.drawerConfig = null; // null it so it gets inflated again, with new user info in view
            }
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return authenticate();
    }

    @Override
    protected final void onPostExecute(Object result) {

        // authenticate always returns a Boolean, so the cast holds.
        Boolean authed = (Boolean) result;
        MainActivity.access$100(activity);

        // On success, OpenUserAccountRunnable runs 1500 ms later; it starts the account screen and
        // finishes this activity.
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
