/*
 * Pairs a folder's Bundle with its UserCollectionActivity; FolderPagerAdapter reads the folder's
 * name and count from that bundle.
 */
package com.cydario.app;

import android.os.Bundle;

final class FolderEntry {
	final Bundle bundle;
	final UserCollectionActivity activity;

	FolderEntry(UserCollectionActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}
}
