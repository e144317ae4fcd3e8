/*
 * Shows a label's releases as rows with a thumbnail, "artist - title", catalog number, format and
 * year. Any missing value is replaced by the not-available abbreviation. Callers fill the public
 * items list, and every entry must be a LabelRelease. sort reorders that list in place with a
 * comparator from ListItemComparators and then asks attached views to redraw. getView looks up
 * views and sets typefaces only when a row is first inflated. On a recycled row it restores the
 * release placeholder before binding the new thumbnail URL.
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
import com.cydario.app.items.LabelRelease;
import com.cydario.app.utils.ListItemComparators;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class LabelReleasesAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList items = new ArrayList();

    public LabelReleasesAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Sort a list's items based on the particular parameters of a field.
     * @param order the direction to sort the items in
     * @param field the name of the field to sort by
     */
    public void sort(int order, String field) {
        // An order of 0 picks the ascending comparator and any other value picks descending; field
        // must equal a case string exactly, and a null field makes the switch throw.
        Comparator c;
        switch(field){
            case "Title":
                c = (order == 0) ? ListItemComparators.nameAsc : ListItemComparators.nameDesc;
                break;
            case "Artist":
                c = (order == 0) ? ListItemComparators.artistAsc : ListItemComparators.artistDesc;
                break;
            case "Format":
                c = (order == 0) ? ListItemComparators.formatAsc : ListItemComparators.formatDesc;
                break;
            case "CatNo":
                c = (order == 0) ? ListItemComparators.catNoAsc : ListItemComparators.catNoDesc;
                break;
            case "Year":
                c = (order == 0) ? ListItemComparators.yearAsc : ListItemComparators.yearDesc;
                break;
            // Unrecognised names fall back to catalog number, so sort(1, "Label") sorts by catalog
            // number descending.
            default:
                c = (order == 0) ? ListItemComparators.catNoAsc : ListItemComparators.catNoDesc;
                break;
        }
        // If the list is null or empty don't bother sorting it
        if(items == null || items.isEmpty()){
            return;
        }
        // Collections.sort is stable, so releases that compare equal keep their earlier relative
        // order; because getItemId returns the position, ids change with the new order.
        Collections.sort(items, c);
        // Without this call the list would keep showing rows in the old order.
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
        LabelReleaseHolder holder;

        if (v == null) {
            v = inflater.inflate(R.layout.label_releases_list_adapter_row, parent, false);
            holder = new LabelReleaseHolder();

            holder.thumb = (NetworkImageView) v.findViewById(R.id.labelReleaseThumb);
            // The placeholder depends only on the release type, not on the item being shown.
            holder.thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setShouldAnimate(true);

            holder.artistAndTitle = (TextView) v.findViewById(R.id.labelReleaseArtistAndTitle);
            holder.artistAndTitle.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);

            holder.catNoLabel = (TextView) v.findViewById(R.id.labelReleaseCatNoText);
            holder.catNoLabel.setTypeface(AppController.getInstance().getTypeface("regular"));

            holder.catNo = (TextView) v.findViewById(R.id.labelReleaseCatNo);
            holder.catNo.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.format = (TextView) v.findViewById(R.id.labelReleaseFormat);
            holder.format.setTypeface(AppController.getInstance().getTypeface("light"));

            holder.year = (TextView) v.findViewById(R.id.labelReleaseYear);
            holder.year.setTypeface(AppController.getInstance().getTypeface("light"));

            v.setTag(holder);
        } else {
            holder = (LabelReleaseHolder) v.getTag();
            // Set again on a recycled row before setImageUrl binds the new item's thumbnail.
            holder.thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
            holder.thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
        }

        LabelRelease item = (LabelRelease) this.items.get(position);
        holder.thumb.setImageUrl(item.thumb, AppController.getInstance().getImageLoader());

        String artist;
        // Null and empty both count as missing here; title, catalog number and format below use
        // the same test.
        if(item.artist != null && !item.artist.equals("")){
            artist = item.artist.toString();
        }else{
            artist = AppController.getInstance().getResources().getString(R.string.not_available_abbr);
        }

        if(item.title != null && !item.title.equals("")){
            // For artist "A" and title "B" the text reads "A - B"; a missing title gives "A - "
            // followed by the not-available text.
            StringBuilder artistAndTitle = new StringBuilder().append(artist).append(" - ").append(item.title.toString());
            holder.artistAndTitle.setText(artistAndTitle.toString());
        }else{
            StringBuilder artistAndTitle = new StringBuilder().append(artist).append(" - ").
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.artistAndTitle.setText(artistAndTitle.toString());
        }

        holder.catNoLabel.setText(R.string.catNoText);
        // The catalog number follows a dash separator, and the not-available text takes its place
        // when it is null or empty.
        if(item.catNo != null && !item.catNo.equals("")){
            StringBuilder catNo = new StringBuilder().append(" -  ").append(item.catNo);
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

        // Year is an int, so both -1 and 0 mean unknown; 1999 is shown as " / 1999".
        if(item.year != -1 && item.year !=  0){
            StringBuilder year = new StringBuilder().append(" / ").append(Integer.toString(item.year));
            holder.year.setText(year.toString());
        }else{
            StringBuilder year = new StringBuilder().append(" / ").
                    append(AppController.getInstance().getResources().getString(R.string.not_available_abbr));
            holder.year.setText(year.toString());
        }

        return v;
    }
}
