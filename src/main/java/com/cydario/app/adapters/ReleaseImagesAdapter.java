/*
 * Shows a list of image URLs as rows, each holding one network image. Every row uses the
 * placeholder and border of the item type given to the constructor. setItems replaces the list and
 * asks for a redraw. clear empties the list, notifies, and then drops the list, context, inflater
 * and type. getView builds each row once, keeping it in a ReleaseImageHolder tag. It reapplies the
 * placeholder and border on recycled rows before setting the row's URL.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.SearchType;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;

public final class ReleaseImagesAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private SearchType itemType;
    private int placeholderResId;

    public ReleaseImagesAdapter(Context context, SearchType itemType) {
        this.context = context;
        this.itemType = itemType;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Resolved once, since the item type stays fixed for the adapter's life.
        placeholderResId = AppController.getInstance().getImagePlaceholderRes(itemType);
    }

    public void clear() {
        if(context!= null){
            context = null;
        }

        if(inflater != null){
            inflater = null;
        }

        if(items!= null){
            // setItems stores the caller's list by reference, so clearing it here empties that
            // list too.
            this.items.clear();
            this.notifyDataSetChanged();
            items = null;
        }

        if(itemType != null){
            itemType = null;
        }
    }

    public void setItems(ArrayList items) {
        this.items = items;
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
        ReleaseImageHolder holder;
        if (v == null) {
            v = inflater.inflate(R.layout.release_images_list_row, parent, false);
            holder = new ReleaseImageHolder();
            // The thumbnail in the release
            holder.image = (NetworkImageView) v.findViewById(R.id.listRowImage);

            // Set the place holders and/or error images
            holder.image.setDefaultImageResId(placeholderResId);
            holder.image.setErrorImageResId(placeholderResId);
            // Set the image border resource
            holder.image.setBackgroundResource(AppController.getInstance().getImageBorderRes(itemType));
            holder.image.setShouldAnimate(true);

            v.setTag(holder);
        } else {
            holder = (ReleaseImageHolder) v.getTag();
            // Set the place holders and/or error images
            holder.image.setDefaultImageResId(placeholderResId);
            holder.image.setErrorImageResId(placeholderResId);
            // Set the image border resource
            holder.image.setBackgroundResource(AppController.getInstance().getImageBorderRes(itemType));
        }

        // Each entry must be a String URL, since it is cast before binding.
        String image = (String) items.get(position);
        holder.image.setImageUrl(image, AppController.getInstance().getImageLoader());

        return v;
    }
}
