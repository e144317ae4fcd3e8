package com.cydario.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cydario.app.AppController;
import com.cydario.app.R;

/**
 * Informational dialog with a custom title and message and a single OK button.
 */
public final class NetworkUnavailableDialog extends DialogFragment
{
    /**
     * Takes no arguments, so it needs no Bundle setup.
     */
    public static NetworkUnavailableDialog newInstance()
    {
        return (new NetworkUnavailableDialog());
    }

    @Override public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // Initialise dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Load dialog view from layout resource
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Inflated with a null parent because AlertDialog supplies the container.
        View view = inflater.inflate(R.layout.network_unavailable_dialog_layout, null);

        // Retrieve and initialise message text view
        TextView textView = (TextView) view.findViewById(R.id.networkUnavailableDialogText);
        textView.setTypeface(AppController.getInstance().getTypeface("regular"));
        textView.setText(R.string.network_unavailable_message);

        // Set dialog view
        builder.setView(view);

        // Load custom title view
        view = this.getActivity().getLayoutInflater().inflate(R.layout.network_unavailable_title_view_layout, null);

        // Retrieve and initialise title text view
        TextView titleView = (TextView) view.findViewById(R.id.networkUnavailableText);
        titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
        titleView.setText(R.string.networkUnavailableTitle);

        // Configure dialog with custom title and buttons
        builder.setCustomTitle(view).setPositiveButton(android.R.string.ok, new NetworkDialogDismissListener(this));

        // The variable view now holds the title layout, not the body. The body was already passed
        // to setView before it was reassigned.
        return (builder.create());
    }
}// end NetworkUnavailableDialog class
