/*
 * Feeds one CollectionFolderFragment per FolderEntry to a ViewPager and records the selected page
 * in the activity. The folders list is filled from outside. getCount, getItem and getPageTitle all
 * index into it, so it must hold FolderEntry objects whose bundles carry the keys "Collection
 * folder name" and "Collection folder count".
 */
package com.cydario.app;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class FolderPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final List folders = new ArrayList<FolderEntry>();
	final UserCollectionActivity activity;
	private android.support.v4.app.FragmentManager fragmentManager;
	
	public FolderPagerAdapter(UserCollectionActivity activity, final android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;		
		this.fragmentManager = fm;
	}

	@Override
	public final Fragment getItem(int position) {
		FolderEntry entry = (FolderEntry) folders.get(position);
		// A new fragment is built from the entry's bundle on each call.
		Fragment page = CollectionFolderFragment.newInstance(entry.bundle);
		fragmentManager.beginTransaction().add(page, entry.bundle.getString("Collection folder name"));
		return page;
	}

	@Override
	public final int getCount() {
		return folders.size();
	}
	
	@Override
	public final CharSequence getPageTitle(int position) {
    	StringBuilder sb = new StringBuilder();
    	// Example: the name "Jazz" with count 12 gives "Jazz | 12 | "; a missing count key reads
    	// as 0.
    	sb.append(((FolderEntry)folders.get(position)).bundle.getString("Collection folder name"))
    	.append(" | ")
    	.append(((FolderEntry)folders.get(position)).bundle.getInt("Collection folder count"))
    	.append(" | ");
		return sb.toString();
	}
	

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Only the selected position is stored; the scroll callbacks do nothing.
		activity.currentFolderPosition = position;
	}	
}
