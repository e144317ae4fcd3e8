/*
 * Builds a marketplace dialog that lists the items for sale for one release. onCreateDialog sets
 * up a styled title, a list backed by ItemsForSaleAdapter, a marketplace button, a loading panel
 * and an empty-result view. It then starts an ItemsForSaleFetchTask on the URL taken from the
 * fragment arguments. The fetch state receives the adapter and a LoadStateListener, which toggles
 * the package-private view fields when given a status code. All those fields are assigned before
 * the fetch task is executed.
 */
package com.cydario.app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.ItemsForSaleAdapter;
import com.cydario.app.loader.ItemsForSaleFetchTask;
import com.cydario.app.loader.ItemsForSaleState;

public final class ItemsForSaleDialog extends DialogFragment
{
    private SelectionListener listener        = null;
    /**
     * Fetch state that holds the adapter, the listener and the running fetchTask.
     */
    private ItemsForSaleState loader          = null;
    private ItemsForSaleAdapter adapter            = null;
    private TextView          titleView;
    /**
     * Package-private so LoadStateListener can hide it when a status code arrives.
     */
    RelativeLayout            loadingPanel;
    /**
     * Shown by LoadStateListener for every status code.
     */
    Button                    marketplaceButton;
    /**
     * Made visible only for status codes other than 200.
     */
    TextView                  emptyView;

    /**
     * Needs arguments holding "Release Marketplace Url", which is fetched here, and "Release Id",
     * which the marketplace button reads. Without an arguments bundle, getArguments() returns null
     * and this method throws.
     */
    @Override public final Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // Initialise cusom title view
        this.titleView = new TextView(this.getActivity());
        // The title is styled in code: centred medium text, 20-pixel padding on every side, the
        // app's regular typeface and a blue colour resource.
        this.titleView.setText(R.string.discogs_marketplace);
        this.titleView.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
        this.titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.titleView.setPadding(20, 20, 20, 20);
        this.titleView.setTypeface(AppController.getInstance().getTypeface("regular"));
        this.titleView.setTextColor(AppController.getInstance().getResources().getColor(R.color.holo_blue_dark));

        // Initialise dialog
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this.getActivity()).setCustomTitle(this.titleView).setPositiveButton(R.string.ok_string, new DialogDismissListener(this));

        // Load dialog view layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // Null root: the view gets no parent here and is handed to the builder through setView.
        View view = inflater.inflate(R.layout.items_for_sale_dialog_layout, null);

        // Initialise list view and adapter
        ListView listView = (ListView) view.findViewById(R.id.itemsForSaleList);
        // The same adapter instance backs the list and is passed to ItemsForSaleState below.
        this.adapter = new ItemsForSaleAdapter(this.getActivity());
        listView.setAdapter(this.adapter);

        // Retrieve and initialise marketplace button
        this.marketplaceButton = (Button) view.findViewById(R.id.itemsForSaleButton);
        this.marketplaceButton.setTypeface(AppController.getInstance().getTypeface("light"));
        this.marketplaceButton.setText(R.string.marketplace);
        // A click opens the release's sell page, built from the "Release Id" argument.
        this.marketplaceButton.setOnClickListener(new SellReleaseClickListener(this));

        // Retrieve loading panel
        this.loadingPanel = (RelativeLayout) view.findViewById(R.id.loadingPanel);

        this.emptyView = (TextView) view.findViewById(R.id.noItemsFound);
        this.emptyView.setTypeface(AppController.getInstance().getTypeface("condensed"));
        // The text is upper-cased at runtime in the default locale.
        this.emptyView.setText(this.getString(R.string.items_not_found).toUpperCase());

        // Initialise listener
        this.listener = new LoadStateListener(this);

        // Initialise loader
        this.loader = new ItemsForSaleState(this.adapter, this.listener);

        // Start the loader's fetch task for the marketplace url
        String marketplaceUrl = this.getArguments().getString("Release Marketplace Url");
        // The task is stored on the state object, which was built with the adapter and listener.
        this.loader.fetchTask = new ItemsForSaleFetchTask(this.loader, (byte) 0);
        this.loader.fetchTask.execute(marketplaceUrl);

        // Set item click listener on items for sale list
        listView.setOnItemClickListener(new ItemClickListener(this));

        // The inflated view becomes the dialog body under the custom title.
        builder.setView(view);

        return (builder.create());
    }
}// end ItemsForSaleDialog class
