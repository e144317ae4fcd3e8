package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Posts a rating for a release in the background and reports the HTTP status to the UI thread.
 */
final class RatingChangeTask extends AsyncTask
{
//instance of ReleaseActivity the rating is changed for
final ReleaseActivity activity;

//declares instance of String to hold a rating value
//for use in onPostExecute
String rating;

private RatingChangeTask(final ReleaseActivity owner)
{
this.activity=owner;
}

//package-level constructor; the byte argument is unused
RatingChangeTask(final ReleaseActivity owner, byte unused)
{
this(owner);
}

/**
 * data[0] is the release URL and data[1] the rating; fewer than two values throws before the try.
 */
private Integer submitRating(final String...data)
{
//the resource url for the release to post the rating to
final String releaseUrl=data[0];
// Stored on the task because the UI-thread runnable reads it after the request ends.
this.rating=data[1];

//rating json body
//pretty simple. "rating" is the JSON identifier
//and {this.rating} is inserted into the string placeholder
final String ratingJson=String.format("{\"rating\":\"%s\"}",this.rating);

// -1 means the request threw; otherwise this holds the HTTP status, so a rating of "4" sends
// {"rating":"4"}.
int status=0;

try{
//instantiate a POST request with the resource
//url of the release to post the rating to
activity.request=
new OAuthRequest(Verb.POST,releaseUrl);

activity.request.addHeader("Content-Type", "application/json");
// The body is set before signing, so the signature is computed over the final request.
activity.request.addPayload(ratingJson);
	
//requires authentication
AppController.getInstance().discogsService.signRequest(
	AppController.getInstance().oauthCredentials,
	activity.request);
	
//send and get the response
activity.response=
activity.request.send();

//status code of response
status=activity.response.getCode();
}catch(Exception e){
e.printStackTrace();

status=-1;
}

return status;
}

@Override
protected final Object doInBackground(Object...data)
{
return this.submitRating((String[])data);
}

@Override
protected final void onPostExecute(Object result)
{
final Integer status=(Integer)result;

// Clears the activity's fetch task reference whatever the status was.
if(this.activity.changeRatingTask!=null)
this.activity.changeRatingTask=null;

// The result is handed on with the status; 200 and 204 count as success there.
this.activity.runOnUiThread(new RatingChangedRunnable(this, status));
}

@Override
protected final void onPreExecute()
{
//initialize and show loading dialog
this.activity.loadingDialog=new ProgressDialog(this.activity.appContext);
this.activity.loadingDialog.setMessage("Please wait...");
// Not cancelable, so the user cannot leave the screen half-updated while the request runs.
this.activity.loadingDialog.setCancelable(false);
this.activity.loadingDialog.show();
}
}
