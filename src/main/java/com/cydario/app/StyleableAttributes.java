package com.cydario.app;

/**
 * Attribute set read by RadioButtonCenter: index 1 must be android:button.
 */
public final class StyleableAttributes {
	// Ascending attribute ids, as obtainStyledAttributes requires.
	public static final int[] CompoundButton = {android.R.attr.checked, android.R.attr.button};
}
