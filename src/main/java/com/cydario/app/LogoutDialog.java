/*
 * Builds the logout confirmation dialog from the shared settings layout, with a centred custom
 * title. OK hands off to LogoutConfirmListener, which wipes data and restarts the app. Cancel goes
 * to LogoutCancelListener, which does nothing, so the dialog simply closes.
 */
package com.cydario.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class LogoutDialog extends DialogFragment
{  
    public static LogoutDialog newInstance()
    {        
        return new LogoutDialog();
    }
	
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        AlertDialog.Builder  builder = new AlertDialog.Builder(this.getActivity());
	    
	    // Inflated with no parent, so layout parameters on the XML root are ignored; the builder's
	    // setView supplies the container.
	    View layout = this.getActivity().getLayoutInflater().inflate(R.layout.settings_dialog_layout, null);
		
		TextView settingsDialogText = (TextView)layout.findViewById(R.id.settingsDialogText);
		settingsDialogText.setTypeface(AppController.getInstance().getTypeface("regular"));
		settingsDialogText.setText(R.string.settingsDialogLogout);
		
	    TextView titleText = new TextView(this.getActivity());
	    titleText.setText(R.string.logoutDialogTitle);
	    titleText.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
	    titleText.setGravity(Gravity.CENTER_HORIZONTAL);
	    // setPadding takes raw pixels, not density-independent units.
	    titleText.setPadding(10, 10, 10, 10);
	    // Typeface and color are set after setTextAppearance because applying the appearance style
	    // would otherwise overwrite them.
	    titleText.setTypeface(AppController.getInstance().getTypeface("regular"));
	    titleText.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));
	    
	    LogoutCancelListener cancelListener = new LogoutCancelListener(LogoutDialog.this);
	    
	    LogoutConfirmListener confirmListener = new LogoutConfirmListener(LogoutDialog.this);
        
        builder.setView(layout);
        builder.setCustomTitle(titleText).setPositiveButton(android.R.string.ok, confirmListener)
                                         .setNegativeButton(android.R.string.cancel, cancelListener);
		
		return builder.create();
	}
	
}
