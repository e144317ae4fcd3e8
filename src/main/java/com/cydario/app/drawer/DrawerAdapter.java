/*
 * Binds a fixed array of DrawerItem objects to drawer rows of icon and title. getItemId returns
 * each item's own id rather than its position, so click listeners receive the id that names the
 * action. Rows are reused when the list passes one back, and the icon and title views are looked
 * up again on every bind.
 */
package com.cydario.app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydario.app.R;

/**
 * Binds the drawer items to drawer_list_item rows: icon and title.
 */
public final class DrawerAdapter extends BaseAdapter {

	private final LayoutInflater	inflater;
	/**
	 * The array is kept as passed in; the row count and every row follow it.
	 */
	private final DrawerItem[]		items;

	// Built once per process with the application context, so it holds no activity.
	public DrawerAdapter(final Context context, final DrawerItem[] items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(final int position) {
		return items[position];
	}

	@Override
	public long getItemId(final int position) {
		// The item's id, not the position, so reordering the array does not change what a tap
		// reports.
		return items[position].getId();
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_list_item, parent, false);
		}
		final DrawerItem item = items[position];
		((ImageView) convertView.findViewById(R.id.drawerItemIcon)).setImageResource(item.getIcon());
		((TextView) convertView.findViewById(R.id.drawerItemTitle)).setText(item.getTitle());
		return convertView;
	}
}
