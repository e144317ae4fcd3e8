/*
 * Shows recently viewed entries, each a ResourceKey with a name, type, timestamp and thumbnail
 * URL. The thumbnail's placeholder and border depend on the entry's type. setItems replaces the
 * whole list and triggers a redraw. onDestroy empties the list and drops it along with the context
 * and inflater, and after that the adapter must not be asked for rows. Rows are built once and
 * reused through a RecentHolder tag. Because every row shares one view type, a recycled row can
 * come from an entry of another type, so the type-dependent images are set again on every bind.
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
import com.cydario.app.SearchType;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RecentAdapter extends BaseAdapter {
    public List items = new ArrayList();
    public Context context;
    public LayoutInflater inflater;

    public RecentAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List items) {
        // The caller's list is stored by reference, and it must not be null while the list is
        // shown, since getCount reads its size.
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Drops the items and the context when the activity is destroyed; the adapter is not reused.
     */
    public void onDestroy() {
        if (this.items != null) {
            // Because setItems stores the caller's list itself, clearing here also empties that
            // list.
            this.items.clear();
            this.items = null;
        }
        this.context = null;
        this.inflater = null;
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
        return position;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so any recycled row may be handed back for an entry of
        // any type.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The item is read before the row is inflated, because its type decides the placeholder
        // and border. A type string with no matching SearchType constant throws.
        final ResourceKey item = (ResourceKey) items.get(position);

        RecentHolder holder;
        // A new row takes its placeholder, error image and border from the type of the entry it is
        // first built for.
        if (v == null) {
            v = inflater.inflate(R.layout.recent_adapter_row, parent, false);
            holder = new RecentHolder();

            holder.thumb = (NetworkImageView) v.findViewById(R.id.recentThumb);
            holder.thumb.setDefaultImageResId(AppController.getInstance().
                    getListPlaceholderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));
            // Set the place holders and/or error images
            holder.thumb.setErrorImageResId(AppController.getInstance().
                    getListPlaceholderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));
            holder.thumb.setShouldAnimate(true);
            // Set the image border resource
            holder.thumb.setBackgroundResource(AppController.getInstance().
                    getImageBorderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));

            holder.name = (TextView) v.findViewById(R.id.recentName);
            holder.name.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.type = (TextView) v.findViewById(R.id.recentType);
            holder.type.setTypeface(AppController.getInstance().getTypeface("thin"), Typeface.BOLD);

            holder.timeStamp = (TextView) v.findViewById(R.id.recentTimeStamp);
            holder.timeStamp.setTypeface(AppController.getInstance().getTypeface("thin"), Typeface.BOLD);

            v.setTag(holder);
        } else {
            holder = (RecentHolder) v.getTag();
            // A recycled row may have been built for an entry of another type, so its placeholder,
            // error image and border are refreshed from the current entry.
            holder.thumb.setDefaultImageResId(AppController.getInstance().
                    getListPlaceholderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));
            // Set the place holders and/or error images
            holder.thumb.setErrorImageResId(AppController.getInstance().
                    getListPlaceholderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));
            // Set the image border resource
            holder.thumb.setBackgroundResource(AppController.getInstance().
                    getImageBorderRes(SearchType.valueOf(item.type.toUpperCase(Locale.ROOT))));
        }

        holder.name.setText(item.name);
        // The type text is shown as stored, not as the uppercased constant name used for the
        // lookups.
        holder.type.setText(item.type);
        holder.timeStamp.setText(item.timeStamp);
        holder.thumb.setImageUrl(item.thumbUrl, AppController.getInstance().getImageLoader());

        return v;
    }
}
