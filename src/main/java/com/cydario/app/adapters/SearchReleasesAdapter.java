/*
 * Shows release search results as rows with a thumbnail, title, label, catalog number, format,
 * country and year. Any missing text is replaced by the not-available abbreviation. Callers fill
 * the public items list, and every entry must be a ReleaseDetail. sort reorders that list in place
 * with a comparator from ReleaseComparators and then requests a redraw. getView sets up each row
 * once, keeping its views in a SearchReleaseHolder tag. It restores the release placeholder on
 * recycled rows before binding the new thumbnail.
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
import com.cydario.app.items.ReleaseDetail;
import com.cydario.app.utils.NetworkImageView;
import com.cydario.app.utils.ReleaseComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class SearchReleasesAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList items = new ArrayList();

    public SearchReleasesAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sort a list's items based on the particular parameters of a field.
     * @param order the direction to sort the items in
     * @param field the name of the field to sort by
     */
    public void sort(int order, String field) {
        // An order of 0 selects the ascending comparator and any other value selects descending;
        // field must match a case string exactly, and a null field makes the switch throw.
        Comparator c;
        switch(field){
            case "Title":
                c = (order == 0) ? ReleaseComparators.titleAsc : ReleaseComparators.titleDesc;
                break;
            case "Label":
                c = (order == 0) ? ReleaseComparators.labelAsc : ReleaseComparators.labelDesc;
                break;
            case "CatNo":
                c = (order == 0) ? ReleaseComparators.catNoAsc : ReleaseComparators.catNoDesc;
                break;
            case "Format":
                c = (order == 0) ? ReleaseComparators.formatAsc : ReleaseComparators.formatDesc;
                break;
            case "Country":
                c = (order == 0) ? ReleaseComparators.countryAsc : ReleaseComparators.countryDesc;
                break;
            case "Year":
                c = (order == 0) ? ReleaseComparators.yearAsc : ReleaseComparators.yearDesc;
                break;
            default:
                // Unrecognised names fall back to year, so sort(0, "Artist") sorts by year
                // ascending.
                c = (order == 0) ? ReleaseComparators.yearAsc : ReleaseComparators.yearDesc;
                break;
        }
        // If the list is null or empty don't bother sorting it
        if(items == null || items.isEmpty()){
            return;
        }
        // The sort is stable, so equal releases keep their previous relative order, while ids from
        // getItemId now follow the new positions.
        Collections.sort(items, c);
        // Without this notification the list would keep drawing rows in the old order.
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        SearchReleaseHolder holder;

        if (v == null) {
            v = inflater.inflate(R.layout.search_release_list_adapter_row, parent, false);
            holder = new SearchReleaseHolder();

            holder.thumb = (NetworkImageView) v.findViewById(R.id.releaseThumb);
            // The placeholder comes from the release type alone, independent of the item.
            holder.thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setShouldAnimate(true);

            holder.title = (TextView) v.findViewById(R.id.releaseTitle);
            holder.title.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.label = (TextView) v.findViewById(R.id.releaseLabel);
            holder.label.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.catNo = (TextView) v.findViewById(R.id.releaseCatNo);
            holder.catNo.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.format = (TextView) v.findViewById(R.id.releaseFormat);
            holder.format.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.country = (TextView) v.findViewById(R.id.releaseCountry);
            holder.country.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.year = (TextView) v.findViewById(R.id.releaseYear);
            holder.year.setTypeface(AppController.getInstance().getTypeface("light"));

            v.setTag(holder);
        } else {
            holder = (SearchReleaseHolder) v.getTag();
            // Reapplied on a recycled row before setImageUrl binds the new item's thumbnail.
            holder.thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
        }

        ReleaseDetail item = (ReleaseDetail) this.items.get(position);
        holder.thumb.setImageUrl(item.thumb, AppController.getInstance().getImageLoader());

        // A present value is shown as is, and null or empty gives the not-available abbreviation;
        // the same test is applied to every text field below.
        if(item.title != null && !item.title.equals("")){
            holder.title.setText(item.title.toString());
        }else{
            holder.title.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
        }

        if(item.label != null && !item.label.equals("")){
            holder.label.setText(item.label.toString());
        }else{
            holder.label.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
        }

        if(item.catNo != null && !item.catNo.equals("")){
            // The catalog number starts with " - " so it reads on from the label view, for example
            // "Label" then " - CAT 1".
            StringBuilder catNo = new StringBuilder().append(" - ").append(item.catNo.toString());
            holder.catNo.setText(catNo.toString());
        }else{
            StringBuilder catNo = new StringBuilder().append(" - ").
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.catNo.setText(catNo.toString());
        }

        if(item.format != null && !item.format.equals("")){
            holder.format.setText(item.format.toString());
        }else{
            holder.format.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
        }

        if(item.country != null && !item.country.equals("")){
            holder.country.setText(item.country.toString());
        }else{
            holder.country.setText(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
        }

        if(item.year != null && !item.year.equals("")){
            // Year starts with " / " so it follows the country view, for example "UK" then " /
            // 1999"; here year is compared with the empty string, unlike the int year of
            // LabelRelease.
            StringBuilder year = new StringBuilder().append(" / ").append(item.year.toString());
            holder.year.setText(year.toString());
        }else{
            StringBuilder year = new StringBuilder().append(" / ").
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.year.setText(year.toString());
        }

        return v;
    }
}
