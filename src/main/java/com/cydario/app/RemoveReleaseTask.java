package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Deletes a release from the wantlist on the server in the background and reports the status.
 */
final class RemoveReleaseTask extends AsyncTask
{
//instance of ReleaseActivity instantiated when RemoveReleaseTask is called
final ReleaseActivity activity;

private RemoveReleaseTask(final ReleaseActivity owner)
{
this.activity = owner;
}

//package-level constructor; the byte argument is unused
RemoveReleaseTask(final ReleaseActivity owner, byte unused)
{
this(owner);
}

/**
 * data[0] is the delete URL; -1 is returned if the request throws.
 */
private Integer removeRelease(final String...data)
{
//the url for the release to delete
final String deleteUrl=data[0];

int status=0;

try{
activity.request = new OAuthRequest(Verb.DELETE,deleteUrl);
	
//requires authentication
AppController.getInstance().discogsService.signRequest(
	AppController.getInstance().oauthCredentials, activity.request);

//send and get the response
activity.response =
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
return this.removeRelease((String[])data);
}

@Override
protected final void onCancelled(Object result)
{
// Clears the reference on cancel so a later remove can start.
this.activity.removeWantlistTask=null;
}

@Override
protected final void onPostExecute(Object result)
{
final Integer status=(Integer)result;

//set the add or remove task to null so a new one may be instantiated
this.activity.removeWantlistTask=null;

// Only 204 counts as success in the result runnable.
this.activity.runOnUiThread(new RemoveReleaseResultRunnable(this, status));
}

@Override
protected final void onPreExecute()
{
//initialize and show loading dialog
this.activity.loadingDialog=new ProgressDialog(this.activity.appContext);
this.activity.loadingDialog.setMessage("Please wait...");
// Not cancelable, so the button cannot be pressed again mid-request.
this.activity.loadingDialog.setCancelable(false);
this.activity.loadingDialog.show();
}
}
