package com.cydario.app;

import android.view.View;

/**
 * A {@link View.OnClickListener} implementation for use with the artist members
 * text view
 */
final class MembersClickListener implements
View.OnClickListener {
	
	/**
	 * The {@link ArtistUiUpdater} this {@link MembersClickListener} 
	 * instance is associated with 
	 */
	final ArtistUiUpdater parent;
	
	/**
	 * Constructs a new {@link MembersClickListener} instance
	 * @param parent The {@link ArtistUiUpdater} instance this
	 * {@link MembersClickListener} instance shall be associated with
	 */
	MembersClickListener(final ArtistUiUpdater parent) {
		super();
		this.parent = parent;
	} 

	/**
	 * Taps on the row itself go to a shared activity handler. The individual names navigate
	 * through their link spans.
	 */
	@Override
	public void onClick(final View view) {
		ArtistActivity.access$600(parent.task.activity);
	}

}
