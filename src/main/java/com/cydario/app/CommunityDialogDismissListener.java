/*
 * OK-button listener for the community dialog; onClick is empty, so the button's default dismissal
 * closes it.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class CommunityDialogDismissListener implements DialogInterface.OnClickListener
{
final ReleaseCommunityDialog dialog;

CommunityDialogDismissListener(final ReleaseCommunityDialog dialog)
{
this.dialog=dialog;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{

}
}
