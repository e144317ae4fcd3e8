package com.cydario.app;

import android.content.DialogInterface;

/**
 * Handles OK in LabelReleasesSortDialog. It keeps the fragment only to reach its host activity at
 * click time.
 */
final class LabelReleasesSortOkListener implements DialogInterface.OnClickListener {

    final LabelReleasesSortDialog fragment;

    LabelReleasesSortOkListener(LabelReleasesSortDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Sorts the loaded releases by the sort field and order then held in the activity's static
     * state.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Cast assumes the dialog is only ever shown from a LabelReleasesActivity; any other host
        // throws ClassCastException.
        LabelReleasesActivity parent = (LabelReleasesActivity) fragment.getActivity();
        // The order is the dialog's checked radio button; ASC is checked whenever the dialog opens.
        LabelReleasesActivity.sortOrder = ((android.widget.RadioButton) ((android.app.Dialog) dialogInterface).findViewById(R.id.descRadioButton)).isChecked() ? 1 : 0;
        // sortField is passed as it already is in the static state; this listener sets only the
        // order.
        LabelReleasesActivity.access$200(parent, LabelReleasesActivity.sortField, LabelReleasesActivity.sortOrder);
    }

}
