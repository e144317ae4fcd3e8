/*
 * Holds one pager tab's argument bundle, from which the adapter builds both the page and its
 * title.
 */
package com.cydario.app;

import android.os.Bundle;

public final class ArtistTabInfo {
	
	final ArtistReleasesPagerTabStripActivity activity;
	public final Bundle args;
	
	ArtistTabInfo(ArtistReleasesPagerTabStripActivity activity, Bundle args) {
		this.activity = activity;
		this.args = args;
	}

}
