package com.cydario.app.drawer;

import android.content.Context;

/**
 * A drawer row with a label and an icon named by its drawable resource name.
 */
public final class DrawerEntry implements DrawerItem {

	/**
	 * All fields are final, so an entry never changes after create.
	 */
	private final int			id;
	private final CharSequence	title;
	private final int			icon;

	/**
	 * Private; instances come only from create.
	 */
	private DrawerEntry(final int id, final CharSequence title, final int icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}

	public static DrawerItem create(final int id, final String label, final String iconName, final Context context) {
		// The icon is named, not referenced, so it is resolved against the app's drawables here.
		final int icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		return new DrawerEntry(id, label, icon);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public int getIcon() {
		return icon;
	}

	// Every entry names what it opens, so the action bar title follows the tap.
	@Override
	public boolean updatesTitle() {
		return true;
	}
}
