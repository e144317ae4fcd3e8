/*
 * Gives the three site-statistics rows of the account screen a pressed look and opens
 * SearchActivity with a type filter when a touch ends on one of them.
 */
package com.cydario.app;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableRow;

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
            // Every action code other than DOWN restores full opacity.
            case MotionEvent.ACTION_DOWN:
                // Returning true for DOWN keeps this listener receiving the rest of the gesture;
                // the row dims to half opacity while pressed.
                view.setAlpha(0.5F);
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1.0F);
                String searchString = "";
                // The view must be a TableRow. The release, artist and label rows map to
                // "type=release", "type=artist" and "type=label"; an unmatched id keeps the
                // initial string.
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
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                // SearchActivity instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                handled = true;
                break;
            // Moving restores opacity but does not cancel the launch, because lifting the finger
            // still delivers UP.
            case MotionEvent.ACTION_MOVE:
                view.setAlpha(1.0F);
                handled = true;
                break;
            // Unlisted actions are left unconsumed and keep the current opacity.
            default:
                handled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                view.setAlpha(1.0F);
                handled = true;
        }

        return handled;
    }
}
