/*
 * Fetches one user profile with a signed OAuth GET and routes the outcome to one of three UI
 * runnables. doInBackground stores the status code, body and parsed profile, returning false on
 * any exception. onPostExecute then binds the profile on 200, shows the not-found screen for other
 * codes, or shows the reload screen on failure. Results travel through fields on the task and the
 * activity.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;
import android.widget.TextView;

import com.cydario.app.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.http.HttpStatus;

final class UserFetchTask extends AsyncTask<String, Void, Boolean> 
{
	final SubmitterContributorActivity activity;
	private int statusCode;
	String body;
	
	JSONObject profileJson = null;
	
	String statusText;
	String errorMessage;
	
	JSONObject errorJson;
	
	TextView accountMessageView;
	TextView bodyView;
	
	UserFetchTask(SubmitterContributorActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    protected Boolean doInBackground(String... params) 
    {
    	// params[0] is the full request URL; an empty params array throws here, before the try.
    	String url = params[0];
    	
    	try
    	{
    		activity.stateHolder = new OAuthRequest(Verb.GET, url);
   	
	    	// Ask for the plaintext JSON representation of the user
    	    activity.stateHolder.addHeader("Accept", "application/vnd.discogs.v2.plaintext+json");
    	    
    	    // Add auth header info to connection
	    	AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.stateHolder);
 
	    	// send blocks on the network, which is why it runs in doInBackground; the response
	    	// stays on activity.adLoader for onPostExecute.
	    	activity.adLoader = activity.stateHolder.send();
	    	
	    	statusCode = activity.adLoader.getCode();	    	
	    	
	    	body = activity.adLoader.getBody();
	    	profileJson = new JSONObject(body);
	    	
	    	// Written on the background thread and read later by ProfileBindRunnable on the UI
	    	// thread.
	    	activity.contributor = UserProfile.fromJson(profileJson);
	    	
	    	return true;   

    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		return false;
    	}
    }
    
    @Override
    protected void onCancelled(Boolean result) 
    {
    	// A fetch that onRestart started since keeps its reference.
    	if (activity.loadTask == this) activity.loadTask = null;
    }
    
    @Override
    protected void onPreExecute() 
    {
    	
    }
 
    @Override
    protected void onPostExecute(Boolean result) 
    {	
    	// Cleared first so the activity no longer sees this task as running, whatever the outcome.
    	activity.loadTask = null;
    	
    	if (result)
    	{
    		if(statusCode == HttpStatus.SC_OK)
    		{
    			// onPostExecute already runs on the UI thread, so runOnUiThread executes the
    			// runnable at once.
    			activity.runOnUiThread(new ProfileBindRunnable(this));
 
    		}
    		else
    		{
    			// statusText and errorMessage must both be set before
    			// SubmitterUserNotFoundRunnable runs, since it upper-cases them.
    			statusText = activity.adLoader.getMessage();
    			
    			try {
	    			errorJson = new JSONObject(activity.adLoader.getBody());
	    			
	    			errorMessage = errorJson.getString("message");
    			} catch (JSONException jsonEx) {
    				// Used when the error body is not a JSON object or has no "message" key.
    				errorMessage = "404 Not Found";
    			}
    			
    			activity.runOnUiThread(new SubmitterUserNotFoundRunnable(this));
 
    		}
    		// The progress dialog is dismissed only on the result paths; the failure path handles
    		// it in SubmitterReloadViewRunnable.
    		if(activity.progressDialog != null)
    		{
    			activity.dismissProgressDialog();
    		}
    		
    	}
    	else
    	{
    		activity.runOnUiThread(new SubmitterReloadViewRunnable(this));  	
    	}		
    }
}
