/*
 * Turns the sort spinner's position into a field name stored in the static
 * MasterReleaseVersionsActivity.sortBy, which every instance shares; positions 0 to 5 pick Title,
 * Label, CatNo, Year, Format and Country, and any other position falls back to Year.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

final class VersionsSortSpinnerListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Only the static field changes here; this listener does not re-sort the list.
        switch (position) {
            case 0:
                MasterReleaseVersionsActivity.sortBy = "Title";
                return;
            case 1:
                MasterReleaseVersionsActivity.sortBy = "Label";
                return;
            case 2:
                MasterReleaseVersionsActivity.sortBy = "CatNo";
                return;
            case 3:
                MasterReleaseVersionsActivity.sortBy = "Year";
                return;
            case 4:
                MasterReleaseVersionsActivity.sortBy = "Format";
                return;
            case 5:
                MasterReleaseVersionsActivity.sortBy = "Country";
                return;
            default:
                MasterReleaseVersionsActivity.sortBy = "Year";
                return;
        }
    }

    /**
     * Clearing the selection leaves sortBy at its previous value.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
