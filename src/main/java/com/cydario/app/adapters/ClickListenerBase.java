/*
 * Click listener holding a VideosPagerAdapter; its onClick does nothing, so subclasses override
 * it.
 */
package com.cydario.app.adapters;

import android.view.View;

class ClickListenerBase implements View.OnClickListener {
	ClickListenerBase(final VideosPagerAdapter adapter) {
		this.adapter = adapter;

	}

	final VideosPagerAdapter adapter;

	public void onClick(final View view) {

	}

}
