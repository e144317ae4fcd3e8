/*
 * Click listener for a button of the label releases sort dialog that takes no action when clicked.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener {

    final LabelReleasesSortDialog fragment;

    NoopClickListener(LabelReleasesSortDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // do nothing
    }

}
