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
import com.cydario.app.SearchType2;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;

/**
 * List adapter for the wantlist; items must hold WantlistItem objects.
 */
public final class WantlistAdapter extends BaseAdapter {
    public ArrayList items = new ArrayList();
    public Context context;
    public LayoutInflater inflater;

    public WantlistAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (WantlistItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.user_release_list_adapter_row, parent, false);
        }
        final WantlistItem item = (WantlistItem) items.get(position);

        // The row keeps no holder, so its views are looked up on every call.
        NetworkImageView thumb = (NetworkImageView) v.findViewById(R.id.userReleaseThumb);
        thumb.setDefaultImageResId(AppController.getInstance().getListPlaceholderRes(SearchType2.RELEASE));
        thumb.setErrorImageResId(AppController.getInstance().getListPlaceholderRes(SearchType2.RELEASE));
        thumb.setImageUrl(item.thumbUrl, AppController.getInstance().getImageLoader());

        TextView artistAndTitle = (TextView) v.findViewById(R.id.userReleaseArtistAndTitle);
        artistAndTitle.setTypeface(AppController.getInstance().getTypeface("regular"), Typeface.BOLD);
        artistAndTitle.setText(item.artist + " - " + item.title);

        TextView labelCatNo = (TextView) v.findViewById(R.id.userReleaseLabelCatNo);
        labelCatNo.setTypeface(AppController.getInstance().getTypeface("light"));
        labelCatNo.setText(item.label + " - " + item.catNo);

        TextView formatYear = (TextView) v.findViewById(R.id.userReleaseFormatYear);
        formatYear.setTypeface(AppController.getInstance().getTypeface("light"));
        formatYear.setText(item.format + " / " + item.year);

        return v;
    }
}
