/*
 * Maps an HTTP status from the sign-in flow to an error screen on MainActivity, posting each
 * screen change to the UI thread. A status of -1 gives the reload view, 401 the login prompt, and
 * 404 the user-not-found view.
 */
package com.cydario.app;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.HttpStatus;

final class MainActivityStatusHandler implements StatusCallback {

    final MainActivity activity;

    MainActivityStatusHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusCode(int statusCode) {

        // Any other status matches no case and leaves the current screen as it is.
        switch (statusCode) {
            case -1:
                activity.runOnUiThread(new MainReloadViewRunnable(this));
                break;
            case HttpStatus.SC_UNAUTHORIZED:
                activity.runOnUiThread(new MainAuthorizeViewRunnable(this));
                break;
            case HttpStatus.SC_NOT_FOUND:
                // user not found
                final String username = activity.response.getMessage();
                try {
                    JSONObject json = new JSONObject(activity.response.getBody());
                    final String bodyText = json.getString("message");
                    activity.runOnUiThread(new UserNotFoundRunnable(this, username, bodyText));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
