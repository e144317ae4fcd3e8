/*
 * On 200 OK, sets the wantlist layout, reloads the activity's wantlist from its database and
 * displays it, in that order.
 */
package com.cydario.app;

final class LoadWantlistRunnable implements Runnable {
	final WantlistResponseHandler handler;
	LoadWantlistRunnable(WantlistResponseHandler host) {
		handler = host;
	}
	@Override
	public final void run() {
		handler.activity.setContentView(R.layout.user_wantlist_activity_layout);
		handler.activity.wantlist = handler.activity.wantlistDatabase.getWantlist();
		handler.activity.displayWantlist();					
	}
}
