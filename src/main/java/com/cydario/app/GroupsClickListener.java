package com.cydario.app;

import android.view.View;

/**
 * A {@link View.OnClickListener} implementation for use with the artist groups
 * text view
 */
final class GroupsClickListener implements
View.OnClickListener {
	
	/**
	 * The {@link ArtistUiUpdater} this {@link GroupsClickListener} 
	 * instance is associated with 
	 */
	final ArtistUiUpdater parent;
	
	/**
	 * Constructs a new {@link GroupsClickListener} instance
	 * @param parent The {@link ArtistUiUpdater} instance this
	 * {@link GroupsClickListener} instance shall be associated with
	 */
	GroupsClickListener(final ArtistUiUpdater parent) {
		super();
		this.parent = parent;
	} 

	/**
	 * Uses the same handler as members and aliases, so every list section behaves the same when
	 * tapped outside a link.
	 */
	@Override
	public void onClick(final View view) {
		ArtistActivity.access$600(parent.task.activity);
	}

}
