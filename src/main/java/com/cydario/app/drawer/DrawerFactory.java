package com.cydario.app.drawer;

import android.content.Context;

/**
 * Builds the drawer's sub-items (collection, wantlist, advanced search); only their mixed-case
 * labels set them apart from the top-level entries.
 */
public final class DrawerFactory {

	/**
	 * Static methods only; never instantiated.
	 */
	private DrawerFactory() {
	}

	public static DrawerItem create(final int id, final String label, final String iconName, final Context context) {
		// Delegates unchanged, so sub-items are plain DrawerEntry objects.
		return DrawerEntry.create(id, label, iconName, context);
	}
}
