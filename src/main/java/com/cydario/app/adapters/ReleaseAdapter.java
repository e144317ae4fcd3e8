/*
 * Shows one tab of an artist's discography as rows of title, label, format and year, reading each
 * entry of the public items list as an ArtistRelease. Callers fill items; getCount, getItem and
 * getView read it by position, and sort reorders it in place and then tells the list to redraw.
 * sort takes a comparator pair from Comparators by field name and picks the ascending or
 * descending one. getView builds a row and its LabelReleaseHolder only when no recycled view is
 * passed in, keeps the holder as the view's tag, and rebinds every field on each call.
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
import com.cydario.app.ResultModels.ArtistRelease;
import com.cydario.app.SearchType;
import com.cydario.app.utils.Comparators;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List adapter for one tab of an artist's discography; items must hold ArtistRelease objects. Rows
 * use the label releases' row layout: title, label, format and year.
 */
public final class ReleaseAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Raw list, so nothing checks element types on the way in; getView casts each element to
     * ArtistRelease and throws ClassCastException for anything else.
     */
    public ArrayList items = new ArrayList();

    public ReleaseAdapter(Context context) {
        this.context = context;
        // The inflater is looked up once here; getView uses it for every new row.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sorts the items by a field of the discography's sort spinner; 0 sorts ascending and every
     * other order descending. A null field leaves the order as loaded.
     */
    public void sort(int order, String field) {
        // An empty list also returns early, so no redraw is triggered when there is nothing to
        // reorder.
        if (field == null || items.isEmpty()) {
            return;
        }
        Comparator c;
        // Any field not matched below falls to the year comparators; sort(1, "Label") picks
        // labelDescComparator, and sort(0, "Year") picks yearAscComparator through the default.
        switch (field) {
            case "Name":
                c = (order == 0) ? Comparators.nameAscComparator : Comparators.nameDescComparator;
                break;
            case "Role":
                c = (order == 0) ? Comparators.roleAscComparator : Comparators.roleDescComparator;
                break;
            case "Format":
                c = (order == 0) ? Comparators.formatAscComparator : Comparators.formatDescComparator;
                break;
            case "Label":
                c = (order == 0) ? Comparators.labelAscComparator : Comparators.labelDescComparator;
                break;
            default:
                c = (order == 0) ? Comparators.yearAscComparator : Comparators.yearDescComparator;
                break;
        }
        // Collections.sort is stable, so releases with equal keys keep their current relative
        // order.
        Collections.sort(items, c);
        // Without this the list keeps showing rows bound to the old positions until it redraws for
        // some other reason.
        this.notifyDataSetChanged();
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
        // Ids are positions, so after a sort the same id points at a different release.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        LabelReleaseHolder holder;

        // Only a new row gets inflated and styled; fonts, placeholders and the static label text
        // are set once here rather than on every bind.
        if (v == null) {
            // attachToRoot is false so the parent supplies layout params but the list, not the
            // inflater, adds the row.
            v = inflater.inflate(R.layout.label_releases_list_adapter_row, parent, false);
            holder = new LabelReleaseHolder();

            holder.thumb = (NetworkImageView) v.findViewById(R.id.labelReleaseThumb);
            // The same placeholder shows while the thumb loads and when it fails.
            holder.thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setShouldAnimate(true);

            holder.artistAndTitle = (TextView) v.findViewById(R.id.labelReleaseArtistAndTitle);
            holder.artistAndTitle.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.catNoLabel = (TextView) v.findViewById(R.id.labelReleaseCatNoText);
            holder.catNoLabel.setTypeface(AppController.getInstance().getTypeface("regular"));
            holder.catNoLabel.setText(R.string.labelText);

            holder.catNo = (TextView) v.findViewById(R.id.labelReleaseCatNo);
            holder.catNo.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.format = (TextView) v.findViewById(R.id.labelReleaseFormat);
            holder.format.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.year = (TextView) v.findViewById(R.id.labelReleaseYear);
            holder.year.setTypeface(AppController.getInstance().getTypeface("light"));

            v.setTag(holder);
        } else {
            // A recycled row carries the holder it was tagged with when first built.
            holder = (LabelReleaseHolder) v.getTag();
        }

        ArtistRelease item = (ArtistRelease) this.items.get(position);
        // Set on every bind, so a recycled row drops the previous item's thumbnail request in
        // favour of this item's URL.
        holder.thumb.setImageUrl(item.thumb, AppController.getInstance().getImageLoader());

        // Empty fields show the "not available" text, so no row keeps text from the item it showed before.
        String notAvailable = AppController.getInstance().getResources().getString(R.string.not_available_abbr);
        holder.artistAndTitle.setText(item.title != null && !item.title.equals("") ? item.title : notAvailable);
        // The separators are prefixed here, so an empty label still shows as " - " followed by the
        // "not available" text.
        holder.catNo.setText(" - " + (item.label != null && !item.label.equals("") ? item.label : notAvailable));
        holder.format.setText(item.format != null && !item.format.equals("") ? item.format : notAvailable);
        // A year of 0 counts as unknown
        holder.year.setText(" / " + (item.year != 0 ? Integer.toString(item.year) : notAvailable));

        return v;
    }
}
