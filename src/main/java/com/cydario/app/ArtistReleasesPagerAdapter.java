/*
 * Feeds the artist-releases pager from the activity's tabs list, which this adapter shares with
 * the activity. Each page is a ReleaseListFragment built from one tab's bundle, and its title
 * comes from the bundle's Role string. addTab appends to that list and notifies the pager, so the
 * count and pages refresh.
 */
package com.cydario.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class ArtistReleasesPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final ArtistReleasesPagerTabStripActivity activity;
	private android.support.v4.app.FragmentManager fragmentManager;
	
	public ArtistReleasesPagerAdapter(ArtistReleasesPagerTabStripActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.fragmentManager = fm;
	}	
	
	@Override
	public Fragment getItem(int position) {
		ArtistTabInfo tab = this.activity.tabs.get(position);
		Bundle args = tab.args;
		ReleaseListFragment fragment = ReleaseListFragment.newInstance(args);
		this.fragmentManager.beginTransaction().add(fragment, args.getString("Role"));
		return fragment;
	}
	
	public void addTab(Bundle args) {
		ArtistTabInfo tabInfo = new ArtistTabInfo(this.activity, args);
		this.activity.tabs.add(tabInfo);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.activity.tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		ArtistTabInfo tab = this.activity.tabs.get(position);
		Bundle args = tab.args;
		String tabTitle = args.getString("Role");
		// Two roles get a space for display and are matched case-insensitively, so TrackAppearance
		// becomes "track appearance". Other roles are shown as stored, and a bundle without Role
		// makes toLowerCase throw.
		switch(tabTitle.toLowerCase()) {
			case("trackappearance"):
				tabTitle = "track appearance";
				break;
			case("unofficialrelease"):
				tabTitle = "unofficial release";
				break;
		}
		return tabTitle;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int state) {
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

}
