package com.cydario.app.drawer;

/**
 * One row of the navigation drawer; the id is what DrawerItemClickListener switches on.
 */
public interface DrawerItem {

	/**
	 * DrawerAdapter also returns this as the row's item id.
	 */
	int getId();

	CharSequence getTitle();

	// Drawable resource id of the row's icon
	int getIcon();

	boolean updatesTitle();
}
