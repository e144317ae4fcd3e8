/*
 * Asks before erasing saved search suggestions, using the shared settings layout and a centred
 * custom title. OK runs SearchHistoryClearListener to clear the provider's history. Cancel runs
 * SearchHistoryCancelListener, which leaves everything as it is.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class SearchHistoryDialog extends DialogFragment
{  
    public static SearchHistoryDialog newInstance()
    {        
    	return new SearchHistoryDialog();
    }
    
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        AlertDialog.Builder  builder = new AlertDialog.Builder(this.getActivity());
	    
	    // Inflated without a parent, so any layout parameters on the XML root are ignored and
	    // setView decides placement.
	    View layout = this.getActivity().getLayoutInflater().inflate(R.layout.settings_dialog_layout, null);
		
		TextView settingsDialogText = (TextView)layout.findViewById(R.id.settingsDialogText);
		settingsDialogText.setTypeface(AppController.getInstance().getTypeface("regular"));
		settingsDialogText.setText(R.string.settingsDialogSearch);
		
	    TextView titleText = new TextView(this.getActivity());
	    titleText.setText(R.string.clearSearchHistory);
	    titleText.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
	    titleText.setGravity(Gravity.CENTER_HORIZONTAL);
	    // setPadding takes pixel values.
	    titleText.setPadding(10, 10, 10, 10);
	    // These overrides must follow setTextAppearance, which would otherwise reset typeface and
	    // color from the style.
	    titleText.setTypeface(AppController.getInstance().getTypeface("regular"));
	    titleText.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

	    SearchHistoryCancelListener cancelListener = new SearchHistoryCancelListener(SearchHistoryDialog.this);
	    
	    SearchHistoryClearListener clearListener = new SearchHistoryClearListener(SearchHistoryDialog.this);
        
        builder.setView(layout);
        // OK clears the history; AlertDialog dismisses itself after either button, so the
        // listeners never close it.
        builder.setCustomTitle(titleText) .setPositiveButton(android.R.string.ok, clearListener)
                                          .setNegativeButton(android.R.string.cancel, cancelListener);
		
		return builder.create();
	}
    
}
