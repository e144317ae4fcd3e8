/*
 * Loads the signed-in user's profile on a background thread, caches it as JSON in the app
 * preferences and drives the account screen from the result. onPreExecute shows progress,
 * loadUserProfile sends the OAuth-signed request and stores the request, the response and the
 * parsed profile on the activity, and onPostExecute picks a screen by whether an exception
 * occurred and by the HTTP status. The activity's cacheHelper and apiHelper fields are also
 * written by StatisticsLoadTask, so they hold whatever the last task assigned.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;

import com.cydario.app.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.HttpStatus;

final class ProfileFetchTask extends AsyncTask {
    /**
     * errorJson, errorMessage and statusMessage are filled only on a 404 and are read by
     * UserNotFoundShower.
     */
    JSONObject errorJson;
    String errorMessage;
    String statusMessage;
    final UserAccountActivity activity;
    String body;
    /**
     * Set by UserNotFoundShower when it inflates the not-found layout.
     */
    TextView messageView;
    TextView bodyView;
    JSONObject json;
    /**
     * Written on the background thread and read in onPostExecute; it stays 0 if the request throws
     * before a response arrives.
     */
    private int statusCode;

    private ProfileFetchTask(UserAccountActivity activity) {
        this.json = null;
        this.activity = activity;
    }

    ProfileFetchTask(UserAccountActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Uses only urls[0]. A true result means only that sending and parsing did not throw; the
     * status code is judged later, in onPostExecute. Any exception is logged and yields false.
     */
    private Boolean loadUserProfile(String... urls) {
        String url = urls[0];

        Boolean result;
        try {
            this.activity.cacheHelper = new OAuthRequest(Verb.GET, url);
            // Asks the API for its v2 plaintext JSON media type.
            this.activity.cacheHelper.addHeader("Accept", "application/vnd.discogs.v2.plaintext+json");
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.activity.cacheHelper);
            this.activity.apiHelper = this.activity.cacheHelper.send();
            this.statusCode = this.activity.apiHelper.getCode();
            this.body = this.activity.apiHelper.getBody();
            this.json = new JSONObject(this.body);
            this.activity.profile = UserProfile.fromJson(this.json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadUserProfile((String[]) params);
    }

    protected final void onCancelled(Object result) {
        // A fetch that onRestart started since this one was cancelled is left running.
        if (this.activity.profileTask == this) this.activity.cancelTasks();
    }

    /**
     * Runs on the UI thread. Success with status 200 caches and shows the profile; success without
     * a network shows the reload view; a 404 shows the not-found screen; any other status only
     * clears progress; an exception shows the reload view.
     */
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        this.activity.hideProgress();
        if (success) {
            if (this.statusCode == HttpStatus.SC_OK) {
                // Serialize the profile to JSON so it can be cached in the preferences
                com.google.gson.Gson gson = new com.google.gson.Gson();
                UserProfile profile = this.activity.profile;
                String profileJson;
                // A null profile is written as the JSON literal null, so the cached string becomes
                // "null".
                if (profile == null) {
                    com.google.gson.JsonNull jsonNull = com.google.gson.JsonNull.INSTANCE;
                    StringWriter writer = new StringWriter();
                    try {
                        JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
                        // Lenient mode is on only for this write; the writer's earlier lenient,
                        // HTML-safe and null-serializing settings are restored in the finally
                        // block, and an IOException is rethrown wrapped as a JsonIOException.
                        boolean oldLenient = jsonWriter.isLenient();
                        jsonWriter.setLenient(true);
                        boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                        jsonWriter.setHtmlSafe(gson.htmlSafe());
                        boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                        jsonWriter.setSerializeNulls(gson.serializeNulls());
                        try {
                            com.google.gson.internal.Streams.write(jsonNull, jsonWriter);
                        } catch (IOException e) {
                            throw new com.google.gson.JsonIOException(e);
                        } finally {
                            jsonWriter.setLenient(oldLenient);
                            jsonWriter.setHtmlSafe(oldHtmlSafe);
                            jsonWriter.setSerializeNulls(oldSerializeNulls);
                        }
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    profileJson = writer.toString();
                } else {
                    Class profileClass = profile.getClass();
                    StringWriter writer = new StringWriter();
                    try {
                        JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
                        // The adapter is looked up from the runtime class, so a subclass of
                        // UserProfile is written with its own fields.
                        com.google.gson.TypeAdapter adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get((Type) profileClass));
                        boolean oldLenient = jsonWriter.isLenient();
                        jsonWriter.setLenient(true);
                        boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
                        jsonWriter.setHtmlSafe(gson.htmlSafe());
                        boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
                        jsonWriter.setSerializeNulls(gson.serializeNulls());
                        try {
                            adapter.write(jsonWriter, profile);
                        } catch (IOException e) {
                            throw new com.google.gson.JsonIOException(e);
                        } finally {
                            jsonWriter.setLenient(oldLenient);
                            jsonWriter.setHtmlSafe(oldHtmlSafe);
                            jsonWriter.setSerializeNulls(oldSerializeNulls);
                        }
                    } catch (IOException e) {
                        throw new com.google.gson.JsonIOException(e);
                    }
                    profileJson = writer.toString();
                }
                // The JSON is stored under "UserProfileGson" and the current time in epoch
                // milliseconds under "profile.update.date"; apply() writes to disk asynchronously.
                SharedPreferences.Editor editor = AppController.getInstance().preferences.edit();
                editor.putString("UserProfileGson", profileJson);
                editor.putLong("profile.update.date", System.currentTimeMillis());
                editor.apply();
                // Already on the UI thread, so bindViews runs at once, before showProfile.
                this.activity.runOnUiThread(new ProfileRefreshRunnable(this));
                this.activity.showProfile();
                if (this.activity.progressDialog != null) {
                    this.activity.dismissProgress();
                }
            } else if (!AppController.getInstance().isNetworkAvailable()) {
                this.activity.dismissProgress();
                this.activity.showNetworkUnavailable();
                this.activity.showReloadView();
            } else if (this.statusCode == HttpStatus.SC_NOT_FOUND) {
                // The HTTP status message becomes the headline. The body's "message" field becomes
                // the detail, or "404 Not Found" when the body is not JSON or lacks that field.
                this.statusMessage = this.activity.apiHelper.getMessage();

                try {
                    this.errorJson = new JSONObject(this.activity.apiHelper.getBody());
                    this.errorMessage = this.errorJson.getString("message");
                } catch (JSONException e) {
                    this.errorMessage = "404 Not Found";
                }

                this.activity.runOnUiThread(new UserNotFoundShower(this));
            }

            // Reached after every successful fetch, whatever the status; the null check skips the
            // call when no dialog exists.
            if (this.activity.progressDialog != null) {
                this.activity.dismissProgress();
            }
        } else {
            // Any exception during the fetch leads here.
            this.activity.runOnUiThread(new UserAccountReloadShower(this));
        }

    }

    /**
     * Shows progress before the background fetch starts.
     */
    protected final void onPreExecute() {
        this.activity.showProgress();
    }
}
