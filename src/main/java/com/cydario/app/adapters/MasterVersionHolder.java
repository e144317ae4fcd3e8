/*
 * Holds the seven text views of one master version row for reuse.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

public final class MasterVersionHolder {
    TextView title;
    TextView format;
    TextView label;
    TextView catNo;
    TextView country;
    TextView year;
    TextView mainIndicator;
}
