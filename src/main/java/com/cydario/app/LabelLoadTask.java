/*
 * Background fetch of one label for LabelActivity: it shows the loading dialog, sends a signed
 * OAuth GET for the resource URL given as the first execute argument, parses the JSON body into
 * activity.label, and then on the UI thread either runs LabelLoadedRunnable or shows an offline or
 * reload screen. The request, response and parsed label are written onto the activity, and
 * activity.loadTask is cleared when the task ends or is cancelled. Every outcome of onPostExecute
 * reaches activity.finishLoading, directly or through ReloadErrorRunnable.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;

import com.cydario.app.model.Label;

import org.json.JSONObject;

final class LabelLoadTask extends AsyncTask {
																	final LabelActivity									activity;
																	/**
																	 * Set only once the body parses as JSON; stays null
																	 * if signing, sending or parsing fails before that.
																	 */
																	JSONObject								json						= null;
																	boolean										ready					= false;
																	String responseBody; 
																	
																	LabelLoadTask(LabelActivity activity) {
																																										this.activity = activity;
																	}
																	
																	/**
																	 * Runs on the worker thread. Any exception, from
																	 * signing, sending, JSON parsing or Label.parse, is
																	 * printed and turned into false; json can be
																	 * non-null while the result is false if Label.parse
																	 * throws.
																	 */
																	private Boolean fetchLabel(String... params) {
																																										String resourceUrl = params[0];
																																										boolean success = false;
																																										
																																										try {
																																																										// Stored on activity.request and activity.response,
																																																										// replacing any earlier request or response held
																																																										// there.
																																																										activity.request = new OAuthRequest(Verb.GET, resourceUrl);
																																																										activity.request.addHeader("Accept", "application/vnd.discogs.v2.plaintext+json");
																																																										AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);
																																																										activity.response = activity.request.send();
																																																										responseBody = activity.response.getBody();
																																																										json = new JSONObject(responseBody);
																																																										activity.label = Label.parse(json);
																																																										success = true;

																																									} catch (Exception e) {
																																																										e.printStackTrace();
																																									}
																		
																																									return success;
																	}
																	
																	
																	@Override
																	protected final Object doInBackground(Object[] params) {
																																									return fetchLabel((String[]) params);
																	}
																	
																	
																	@Override
																	protected final void onCancelled(Object result) {
																																									// Clears the slot only if it still holds this task,
																																									// so a newer task stored there is left alone.
																																									if (activity.loadTask == this) activity.loadTask = null;
																	}
																	
																	
																	@Override
																	protected final void onPostExecute(Object result) {
																																									Boolean success = (Boolean) result;
																																									activity.loadTask = null;
																		
																																									// All three checks must pass to show the label;
																																									// responseBody is non-null here because success is
																																									// only set after the body was read.
																																									if (success && (json != null) && !responseBody.equals("")) {
																																																										// onPostExecute already runs on the UI thread, where
																																																										// runOnUiThread runs the Runnable at once, so the
																																																										// views are filled before finishLoading is called.
																																																										activity.runOnUiThread(new LabelLoadedRunnable(this));
																																																										activity.finishLoading();
																																									} else {
																																																										if (!AppController.getInstance().isNetworkAvailable()) {
																																																																								activity.finishLoading();
																																																																								LabelActivity.access$700(activity);
																																																																								LabelActivity.access$800(activity);
																																										} else {
																																																										activity.runOnUiThread(new ReloadErrorRunnable(this));
																																										}
																									}
																	}
																	
																	
																	@Override
																	protected final void onPreExecute() {
																																									activity.loadingDialog.show();
																	}
}
