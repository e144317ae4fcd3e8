/*
 * Positive-button handler for the items-for-sale dialog; it only keeps a reference to that dialog.
 */
package com.cydario.app.dialogs;

import android.content.DialogInterface;

/** Dialog dismiss click listener. */
final class DialogDismissListener implements DialogInterface.OnClickListener
{
    final ItemsForSaleDialog dialog;

    /** Constructor. */
    DialogDismissListener(final ItemsForSaleDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Empty body: the AlertDialog button still dismisses the dialog after this returns.
     */
    @Override public final void onClick(final DialogInterface dialogInterface, final int which)
    {}
}// end DialogDismissListener class
