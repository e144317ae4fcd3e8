/*
 * Caches the seven text views of one listing row so they are looked up once.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

final class ItemsForSaleHolder {
    TextView mediaConditionLabel;
    TextView mediaCondition;
    TextView sleeveConditionLabel;
    TextView sleeveCondition;
    TextView shipsFromLabel;
    TextView shipsFrom;
    TextView price;
}
