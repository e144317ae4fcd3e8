/*
 * Cancel button handler for the logout dialog; it does nothing, and the AlertDialog closes itself
 * after the click.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener 
{
	private final LogoutDialog dialog;
	
	LogoutCancelListener(LogoutDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
			
	}
}
