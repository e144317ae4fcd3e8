package com.cydario.app;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableRow;

/**
 * Dims a statistics row while it is pressed, and on release opens search filtered by that row's
 * type.
 */
final class TabTouchListener implements View.OnTouchListener {
    final UserAccountActivity activity;

    private TabTouchListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    TabTouchListener(UserAccountActivity activity, byte unused) {
        this(activity);
    }

    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        switch (event.getAction()) {
            // Action codes: 0 is DOWN, 1 is UP, 2 is MOVE, 3 is CANCEL and 4 is OUTSIDE. Every code
            // other than DOWN restores full opacity.
            case 0:
                view.setAlpha(0.5F);
                handled = true;
                break;
            case 1:
                view.setAlpha(1.0F);
                String searchString = "";
                // A row with any other id searches with an empty string. The releases case is
                // last, so it needs no break.
                switch (((TableRow) view).getId()) {
                    case R.id.discogsArtistsTableRow:
                        searchString = "type=artist";
                        break;
                    case R.id.discogsLabelsTableRow:
                        searchString = "type=label";
                        break;
                    case R.id.discogsReleasesTableRow:
                        searchString = "type=release";
                }

                Intent intent = new Intent(this.activity.getApplicationContext(), SearchActivity.class);
                intent.putExtra("search.string", searchString);
                // The value 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing
                // SearchActivity instead of stacking a new one.
                intent.addFlags(67108864);
                this.activity.startActivity(intent);
                handled = true;
                break;
            case 2:
                view.setAlpha(1.0F);
                handled = true;
                break;
            default:
                handled = false;
                break;
            case 3:
            case 4:
                view.setAlpha(1.0F);
                handled = true;
        }

        return handled;
    }
}
