package com.cydario.app;

import android.content.DialogInterface;

final class LabelReleasesClickListener implements DialogInterface.OnClickListener {

    final SortDialogFragment fragment;

    LabelReleasesClickListener(SortDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Re-runs the release load using the sort field and order currently held in the activity's
     * static state.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Cast assumes the dialog is only ever shown from a LabelReleasesActivity; any other host
        // throws ClassCastException.
        LabelReleasesActivity parent = (LabelReleasesActivity) fragment.getActivity();
        LabelReleasesActivity.access$200(parent, LabelReleasesActivity.sortBy, LabelReleasesActivity.sortOrder);
    }

}
