/*
 * OK-button handler for the network-unavailable dialog; it holds that fragment.
 */
package com.cydario.app.dialogs;

import android.content.DialogInterface;

final class NetworkDialogDismissListener implements DialogInterface.OnClickListener
{
    final NetworkUnavailableDialog fragment;

    NetworkDialogDismissListener(final NetworkUnavailableDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Empty body: the AlertDialog still dismisses itself after the click.
     */
    @Override public final void onClick(final DialogInterface dialogInterface, final int which)
    {}
}// end NetworkDialogDismissListener class
