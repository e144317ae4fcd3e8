/*
 * Drives page-by-page loading of an artist's discography into a tabbed pager. load clears
 * releaseGroups and runs a ReleaseFetchTask, which fills it with the page's releases keyed by role
 * and then calls showReleases. showReleases creates the pager adapter on first use and appends
 * each role's releases to the matching tab or adds a new tab. While the static nextUrl is
 * non-empty it calls load again, so each successful page triggers the next.
 */
package com.cydario.app.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.cydario.app.ArtistReleasesPagerAdapter;
import com.cydario.app.ArtistReleasesPagerTabStripActivity;
import com.cydario.app.ArtistTabInfo;
import com.cydario.app.ReleaseListFragment;
import com.cydario.app.ResultModels.ArtistRelease;
import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.ReleaseAdapter;
import com.cydario.app.model.ReleaseListing;
import com.cydario.app.parcelable.ParcelableArtistReleasesHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class ReleaseLoader {
    public ReleaseListing artistReleases;
    /**
     * Static and set by ReleaseFetchTask before showReleases runs; an empty string means there is
     * no further page.
     */
    public static String nextUrl;

    public ArtistReleasesPagerTabStripActivity pagerActivity;
    /**
     * Releases of the page being shown, several per role; cleared at the start of each load so a
     * page is added to the tabs only once.
     */
    public Multimap releaseGroups;
    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;

    public SelectionListener listener;
    public ReleaseFetchTask fetchTask;
    public Context context;

    int page;
    int pageCount;
    int totalCount;

    public ReleaseLoader(Context contextRef, SelectionListener callback) {
        this.releaseGroups = ArrayListMultimap.create();
        this.context = contextRef;
        this.listener = callback;
    }

    // Adds the loaded releases, grouped by role, to the tabs of the activity's pager
    static void showReleases(ReleaseLoader loader, Multimap releasesByRole) {
        // context must be the ArtistReleasesPagerTabStripActivity itself, or this cast throws
        // ClassCastException.
        ArtistReleasesPagerTabStripActivity activity = (ArtistReleasesPagerTabStripActivity) loader.context;
        // The adapter is created and attached only once; later pages reuse it.
        if (activity.pagerAdapter == null) {
            activity.pagerAdapter = new ArtistReleasesPagerAdapter(activity, activity.fragmentManager);
            activity.viewPager.setOnPageChangeListener(activity.pagerAdapter);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            // The PagerTabStrip inside the ViewPager takes the tab titles from the adapter by itself.
        }
        if (activity.tabs != null && !activity.tabs.isEmpty()) {
            nextRole:
            for (String role : (Set<String>) releasesByRole.keySet()) {
                for (int i = 0; i < activity.tabs.size(); i++) {
                    ArtistTabInfo tab = activity.tabs.get(i);
                    // Every tab's arguments must carry a "Role" string, since equals is called on
                    // it. A role matches only the first such tab, after which continue skips the
                    // code that adds a new tab.
                    if (tab.args.getString("Role").equals(role)) {
                        // Existing tab for this role: append the new releases
                        ArrayList parcelableArrayList = tab.args.getParcelableArrayList("Parcelable ArrayList");
                        for (ArtistRelease release : (Collection<ArtistRelease>) releasesByRole.get(role)) {
                            parcelableArrayList.add(new ParcelableArtistReleasesHolder(release));
                        }
                        ReleaseListFragment fragment = (ReleaseListFragment) activity.fragmentManager.findFragmentByTag(role);
                        if (fragment != null) {
                            ArrayList list = new ArrayList<>();
                            for (ArtistRelease release : (Collection<ArtistRelease>) releasesByRole.get(role)) {
                                list.add(release);
                            }
                            ReleaseAdapter adapter = fragment.releaseAdapter;
                            adapter.items.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Sort and filter come from the activity's static settings, so the
                            // appended rows are ordered and filtered like the rest.
                            fragment.applySortAndFilter(ArtistReleasesPagerTabStripActivity.sortOrder, ArtistReleasesPagerTabStripActivity.filter);
                        }
                        activity.pagerAdapter.notifyDataSetChanged();
                        continue nextRole;
                    }
                }
                // No tab for this role yet: add one
                ArrayList list = new ArrayList<>();
                for (ArtistRelease release : (Collection<ArtistRelease>) releasesByRole.get(role)) {
                    list.add(new ParcelableArtistReleasesHolder(release));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Parcelable ArrayList", list);
                bundle.putString("Role", role);
                activity.pagerAdapter.addTab(bundle);
            }
        } else {
            // With no tabs yet, every role in this page becomes a new tab, in the multimap's key
            // order.
            for (String role : (Set<String>) releasesByRole.keySet()) {
                ArrayList list = new ArrayList<>();
                for (ArtistRelease release : (Collection<ArtistRelease>) releasesByRole.get(role)) {
                    list.add(new ParcelableArtistReleasesHolder(release));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Parcelable ArrayList", list);
                bundle.putString("Role", role);
                activity.pagerAdapter.addTab(bundle);
            }
        }
        // Every page of the discography is grouped into the tabs: the next one loads once this one is shown.
        if (!ReleaseLoader.nextUrl.equals(""))
            loader.load(activity, ReleaseLoader.nextUrl);
    }

    public final void load(Activity activity, String url) {
        // Throws ClassCastException unless the activity is an ArtistReleasesPagerTabStripActivity.
        this.pagerActivity = (ArtistReleasesPagerTabStripActivity) activity;

        // Must run before the fetch, because the previous page's releases are already in tabs and
        // would otherwise be added again.
        if (!this.releaseGroups.isEmpty())
            this.releaseGroups.clear();

        this.fetchTask = new ReleaseFetchTask(this, (byte)0);
        this.fetchTask.execute(url);
    }
}
