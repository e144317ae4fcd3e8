/*
 * Adapter behind the collection and wantlist lists. Owners replace, sort and clear items directly,
 * then call notifyDataSetChanged. getView reuses a recycled row or inflates a new one. It takes
 * WantlistItem fields, and otherwise casts the item to CollectionItem, before bind fills the
 * thumbnail and the three text lines. context and inflater are public so owners can null them on
 * teardown.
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
import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;

/**
 * List adapter for the releases of one collection folder (CollectionItem) or of the wantlist
 * (WantlistItem); both rows show the same fields.
 */
public final class CollectionListAdapter extends BaseAdapter {
    /**
     * A raw list that owners sort in place, so row positions change after every sort.
     */
    public ArrayList items = new ArrayList();
    public Context context;
    public LayoutInflater inflater;

    public CollectionListAdapter(Context context) {
        this.context = context;
        // The inflater is fetched once, which needs a non-null context.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The id is just the position, so it shifts when the list is sorted.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.user_release_list_adapter_row, parent, false);
        }
        final Object item = items.get(position);
        // Any item that is not a WantlistItem is cast to CollectionItem; another type throws
        // ClassCastException.
        if (item instanceof WantlistItem) {
            final WantlistItem want = (WantlistItem) item;
            // String concatenation joins the fields, e.g. artist "A" and title "B" give "A - B"; a
            // null field shows as "null".
            bind(v, want.thumbUrl, want.artist + " - " + want.title, want.label + " - " + want.catNo, want.format + " / " + want.year);
        } else {
            final CollectionItem copy = (CollectionItem) item;
            bind(v, copy.thumbUrl, copy.artist + " - " + copy.title, copy.label + " - " + copy.catNo, copy.format + " / " + copy.year);
        }
        return v;
    }

    private static void bind(View v, String thumbUrl, String artistAndTitleText, String labelCatNoText, String formatYearText) {
        // The row keeps no holder, so its views are looked up on every call.
        NetworkImageView thumb = (NetworkImageView) v.findViewById(R.id.userReleaseThumb);
        // The same release placeholder is used while loading and on a failed load.
        thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
        thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType.RELEASE));
        thumb.setImageUrl(thumbUrl, AppController.getInstance().getImageLoader());

        TextView artistAndTitle = (TextView) v.findViewById(R.id.userReleaseArtistAndTitle);
        // The artist and title line uses the regular face in bold; the other two lines use the
        // light face.
        artistAndTitle.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        artistAndTitle.setText(artistAndTitleText);

        TextView labelCatNo = (TextView) v.findViewById(R.id.userReleaseLabelCatNo);
        labelCatNo.setTypeface(AppController.getInstance().getTypeface("light"));
        labelCatNo.setText(labelCatNoText);

        TextView formatYear = (TextView) v.findViewById(R.id.userReleaseFormatYear);
        formatYear.setTypeface(AppController.getInstance().getTypeface("light"));
        formatYear.setText(formatYearText);
    }
}
