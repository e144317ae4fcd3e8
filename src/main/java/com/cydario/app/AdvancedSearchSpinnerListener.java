/*
 * Spinner selection listener holding an AdvancedSearchActivity; both callbacks have empty bodies,
 * so picking or clearing an item changes no state through this class.
 */
package com.cydario.app;

import android.view.View;
import android.widget.AdapterView;

final class AdvancedSearchSpinnerListener implements AdapterView.OnItemSelectedListener {
    final AdvancedSearchActivity activity;

    AdvancedSearchSpinnerListener(AdvancedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
