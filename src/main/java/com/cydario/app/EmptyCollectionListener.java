/*
 * Host activity callback, run after the last copy of a release is removed.
 */
package com.cydario.app;

public interface EmptyCollectionListener {
	void onCollectionEmpty();
}
