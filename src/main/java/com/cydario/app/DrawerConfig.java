package com.cydario.app;

import android.widget.BaseAdapter;

import com.cydario.app.drawer.DrawerItem;

/**
 * Plain holder for the drawer's layout and resource ids, its items, adapter and hidden menu ids,
 * shared statically by BaseActivity.
 */
final class DrawerConfig {
	BaseAdapter	adapter;
	DrawerItem[]	items;

	int				layoutRes;
	int				rootViewId;
	int				drawerListId;
	int				shadowRes;
	int				openTitleRes;
	int				closeTitleRes;
	int[]			hiddenMenuIds;

	DrawerConfig() {
	}
}
