/*
 * Callback that receives an int type when a selection is made.
 */
package com.cydario.app;

public interface SelectionListener {
	public void onSelected(int type);
}
