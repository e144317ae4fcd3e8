package com.cydario.app;

import android.view.View;

/**
 * A {@link View.OnClickListener} implementation for use with the artist aliases
 * text view
 */
final class AliasesClickListener implements
View.OnClickListener {
	
	/**
	 * The {@link ArtistUiUpdater} this {@link AliasesClickListener}
	 * instance is associated with
	 */
	final ArtistUiUpdater parent;
	
	/**
	 * Constructs a new {@link AliasesClickListener} instance
	 * @param parent The {@link ArtistUiUpdater} instance this
	 * {@link AliasesClickListener} instance shall be associated with
	 */
	AliasesClickListener(final ArtistUiUpdater parent) {
		super();
		this.parent = parent;
	} 

	/**
	 * Uses the same activity handler as the members and groups sections.
	 */
	@Override
	public void onClick(final View view) {
		ArtistActivity.access$600(parent.task.activity);
	}

}
