package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

/**
 * {@link Runnable} instance used by {@link ArtistLoadTask} to update the UI after
 * data reload error and display the reloadView in {@link ArtistActivity}
 */
final class ArtistReloadErrorRunnable implements
Runnable {
	
	/**
	 * Reference to the {@link ArtistLoadTask} instance this
	 * {@link ArtistReloadErrorRunnable} instance is 
	 * associated with
	 */
	final ArtistLoadTask task;
	
	/**
	 * Constructs a new {@link ArtistReloadErrorRunnable} instance
	 * @param task The {@link ArtistLoadTask} instance this
	 * {@link ArtistReloadErrorRunnable} instance shall be 
	 * associated with
	 */
	ArtistReloadErrorRunnable(final ArtistLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		// This replaces the entire layout, so view fields populated earlier become detached. A
		// successful reload has to rebuild them, which ArtistUiUpdater does.
		task.activity.setContentView(R.layout.reload_view_layout);
		// The lookup is made in the reload layout, so it has to come after setContentView.
		final TextView reloadErrorText = (TextView) task.activity.findViewById(R.id.reloadText);
		reloadErrorText.setTypeface(AppController.getInstance().getTypeface("condensed"));
		// Upper-cased here in the default locale, not in the resource.
		reloadErrorText.setText(task.activity.getString(R.string.reloadText).toUpperCase());
		final Button reloadButton = (Button) task.activity.findViewById(R.id.reloadButton);
		reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
		// The button is found in the new layout. Its typeface and text are set each time the error
		// view is shown.
		reloadButton.setText(R.string.reload);		
		// The options menu is refreshed so that menu items can reflect the error state.
		task.activity.refreshOptionsMenu();
	}

}
