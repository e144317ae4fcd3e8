/*
 * Maps the sort spinner's position to a key in the static UserCollectionActivity.sortField, which
 * every instance of that activity shares; it neither re-sorts nor redraws anything itself.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

final class CollectionSortListener implements AdapterView.OnItemSelectedListener {
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the spinner's entry order from 0 to 7; for example, position 4 gives
        // "CatNo", and any position outside that range falls back to "Added".
        switch (position) {
            case 0:
                UserCollectionActivity.sortField = "Added";
                break;
            case 1:
                UserCollectionActivity.sortField = "Artist";
                break;
            case 2:
                UserCollectionActivity.sortField = "Title";
                break;
            case 3:
                UserCollectionActivity.sortField = "Label";
                break;
            case 4:
                UserCollectionActivity.sortField = "CatNo";
                break;
            case 5:
                UserCollectionActivity.sortField = "Format";
                break;
            case 6:
                UserCollectionActivity.sortField = "Year";
                break;
            case 7:
                UserCollectionActivity.sortField = "Rating";
                break;
            default:
                UserCollectionActivity.sortField = "Added";
        }
    }

    /**
     * The previous sort key is kept.
     */
    public final void onNothingSelected(AdapterView<?> parent) {}
}
