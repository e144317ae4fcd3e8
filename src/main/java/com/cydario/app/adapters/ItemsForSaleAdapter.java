/*
 * Binds marketplace listings to rows that show media condition, sleeve condition, ships-from and
 * price, each value beside a bold label. Callers fill the public items list directly, and every
 * entry must be a Listing because getView casts it. A new row is inflated and set up once, with
 * its views and typefaces stored in an ItemsForSaleHolder on the row's tag. A recycled row only
 * fetches that tag, so each bind just sets the background and texts.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.ResultModels.Listing;

import java.util.ArrayList;

public final class ItemsForSaleAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until a caller adds listings.
     */
    public ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;

    public ItemsForSaleAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in items rather than a
        // particular listing.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ItemsForSaleHolder holder;
        // Only a freshly inflated row pays for findViewById and the typeface lookups; the holder
        // keeps the results for later reuse.
        if (v == null) {
            v = inflater.inflate(R.layout.items_for_sale_adapter_row, parent, false);
            holder = new ItemsForSaleHolder();

            holder.mediaConditionLabel = (TextView) v.findViewById(R.id.mediaConditionText);
            holder.mediaConditionLabel.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.mediaCondition = (TextView) v.findViewById(R.id.mediaCondition);
            holder.mediaCondition.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.sleeveConditionLabel = (TextView) v.findViewById(R.id.sleeveConditionText);
            holder.sleeveConditionLabel.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.sleeveCondition = (TextView) v.findViewById(R.id.sleeveCondition);
            holder.sleeveCondition.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.shipsFromLabel = (TextView) v.findViewById(R.id.shipsFromText);
            holder.shipsFromLabel.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.shipsFrom = (TextView) v.findViewById(R.id.shipsFrom);
            holder.shipsFrom.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.price = (TextView) v.findViewById(R.id.price);
            holder.price.setTypeface(AppController.getInstance().getTypeface("light"));

            v.setTag(holder);
        } else {
            holder = (ItemsForSaleHolder) v.getTag();
        }

        // Apply alternate row colors based on a row's place in the list
        if(position % 2 == 0) {
            v.setBackgroundResource(R.drawable.marketplace_list_selector_inverted);
        } else {
            v.setBackgroundResource(R.drawable.marketplace_list_selector);
        }

        Listing item = (Listing) items.get(position);
        // The fixed labels are rewritten on each bind together with the item values.
        holder.mediaConditionLabel.setText(R.string.media_condition);
        holder.mediaCondition.setText(item.mediaCondition);
        holder.sleeveConditionLabel.setText(R.string.sleeve_condition);
        holder.sleeveCondition.setText(item.sleeveCondition);
        holder.shipsFromLabel.setText(R.string.ships_from);
        holder.shipsFrom.setText(item.shipsFrom);
        holder.price.setText(item.price);

        return v;
    }
}
