/*
 * Logs the user out on OK. It clears preferences and deletes the app's private files. It then
 * restarts MainActivity in a fresh task with a logout extra and shows a toast.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

final class LogoutConfirmListener implements DialogInterface.OnClickListener 
{
	private final LogoutDialog dialog;
	
	LogoutConfirmListener(LogoutDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Blow preferences to hell
	    AppController.getInstance().clearPreferences();
	    
	    final File internalDirectory = AppController.getInstance().getCacheDir();
	    // The cache directory's parent is the app's private data directory.
	    final File applicationDataDirectory = new File(internalDirectory.getParent());
	    
	    // Clear the app's private application data directory
	    if(applicationDataDirectory.exists()) 
	    {
	        final String[] dir = applicationDataDirectory.list();
	        // Every entry except "lib" is deleted. The cache directory is a child of this
	        // directory, so the check below normally finds it already gone.
	        for (final String dirName : dir) 
	            if(!dirName.equals("lib"))
	                AppController.deleteRecursively(new File(applicationDataDirectory, dirName));
	    }
	    
	    // Clear the cache
	    if(internalDirectory != null && internalDirectory.isDirectory())
	        AppController.deleteRecursively(internalDirectory);
	    
	    Intent launchMain = new Intent(AppController.getInstance().getApplicationContext(), MainActivity.class); 
	    launchMain.putExtra("Logout!", true);
	    // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back cannot
	    // return to screens from before logout; MainActivity can read the "Logout!" extra.
	    launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    this.dialog.startActivity(launchMain);
	    
	    Toast.makeText(AppController.getInstance().getApplicationContext(), "Logout", Toast.LENGTH_SHORT).show();
	    
	}
}
