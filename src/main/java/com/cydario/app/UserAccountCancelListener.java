/*
 * On dialog cancel, stops UserAccountActivity's tasks through cancelTasks and then finishes that
 * activity.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class UserAccountCancelListener implements DialogInterface.OnCancelListener
{
	private final UserAccountActivity owner;
	
	UserAccountCancelListener(UserAccountActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
		owner.cancelTasks();
		owner.finish();	
	}
}
