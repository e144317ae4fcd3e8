/*
 * Shows or hides the release screen's previous and next video arrows as its pager scrolls: the
 * previous arrow is hidden on the first page and the next arrow on the last.
 */
package com.cydario.app;

import android.view.View;

final class ReleaseVideosArrowsListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
final ReleaseActivity activity;

private ReleaseVideosArrowsListener(ReleaseActivity activity) { this.activity=activity; }

//package-level constructor; the byte argument is unused
ReleaseVideosArrowsListener(ReleaseActivity activity, byte unused) { this(activity); }

@Override
public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	// With 3 videos, last is 2.
	final int last=
	activity.videosPager.getAdapter().getCount()-1;

	// With a single video, the arrows are left as they were.
	if(activity.videosPager.getAdapter().getCount()==1)return;

	if(position==0)
	activity.previousArrowView.setVisibility(View.INVISIBLE);
	else
	activity.previousArrowView.setVisibility(View.VISIBLE);

	if(position==last)
	activity.nextArrowView.setVisibility(View.INVISIBLE);
	else
	activity.nextArrowView.setVisibility(View.VISIBLE);
}
}
