/*
 * OK-button listener for the about dialog; onClick does nothing, so the AlertDialog button's
 * default dismissal closes it.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class AboutDialogDismissListener implements DialogInterface.OnClickListener
{
final AboutDialog dialog;

AboutDialogDismissListener(final AboutDialog dialog)
{
this.dialog=dialog;
}

@Override
public final void onClick(DialogInterface dialog, int which)
{

}
}
