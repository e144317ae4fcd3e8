/*
 * Asks before clearing the recent-history table, using the same settings layout and title styling
 * as the logout and search-history dialogs. OK runs RecentHistoryClearListener to delete every
 * row. Cancel runs the no-op RecentHistoryCancelListener.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class RecentHistoryDialog extends DialogFragment
{  
    public static RecentHistoryDialog newInstance()
    {        
    	return new RecentHistoryDialog();
    }
	
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        AlertDialog.Builder  builder = new AlertDialog.Builder(this.getActivity());
	    
	    // With a null parent the XML root's layout parameters are dropped, and the builder's
	    // setView places the view instead.
	    View layout = this.getActivity().getLayoutInflater().inflate(R.layout.settings_dialog_layout, null);
		
		TextView settingsDialogText = (TextView)layout.findViewById(R.id.settingsDialogText);
		settingsDialogText.setTypeface(AppController.getInstance().getTypeface("regular"));
		settingsDialogText.setText(R.string.settingsDialogRecent);
		
	    TextView titleText = new TextView(this.getActivity());
	    titleText.setText(R.string.clearRecentHistory);
	    titleText.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
	    titleText.setGravity(Gravity.CENTER_HORIZONTAL);
	    // setPadding values are pixels.
	    titleText.setPadding(10, 10, 10, 10);
	    // Typeface and color follow setTextAppearance because that style call would otherwise
	    // replace them.
	    titleText.setTypeface(AppController.getInstance().getTypeface("regular"));
	    titleText.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

	    RecentHistoryCancelListener cancelListener = new RecentHistoryCancelListener(RecentHistoryDialog.this);
	    
	    RecentHistoryClearListener clearListener = new RecentHistoryClearListener(RecentHistoryDialog.this);
        
        builder.setView(layout);
        // The positive button clears the table; AlertDialog closes itself after either button, so
        // neither listener dismisses it.
        builder.setCustomTitle(titleText) .setPositiveButton(android.R.string.ok, clearListener)
                                          .setNegativeButton(android.R.string.cancel, cancelListener);
		
		return builder.create();
	}

}
