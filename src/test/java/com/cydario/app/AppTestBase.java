package com.cydario.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import stubserver.ApiServer;

/** Points the app at the stand-in API server and waits for the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The server starts once per JVM and is shared by every test class. Its state is cleared
	 * before each test.
	 */
	static final ApiServer SERVER;

	static {
		try {
			SERVER = ApiServer.start();
		} catch (final java.io.IOException e) {
			// A static initializer cannot throw a checked exception, so a failed start is rethrown
			// unchecked and the class fails to load.
			throw new AssertionError(e);
		}
		// Read once by DiscogsUrls, so it is set before any app class is used.
		System.setProperty("api.base", SERVER.base());
	}

	@Before
	public void resetServer() throws Exception {
		SERVER.reset();
		// Built once per process by BaseActivity; each test has a new application.
		BaseActivity.drawerConfig = null;
	}

	/** Stores the seed user's access token as a sign-in does, and lets the app load it as at a start. */
	static void signIn() {
		AppController.getInstance().preferences.edit().putString("accesstoken.key", "vera-token")
				.putString("accesstoken.secret", "vera-secret").putString("user.name", "vinyl_vera").commit();
		AppController.getInstance().onCreate();
	}

	/** Opens a screen while the stand-in answers nothing, leaves it before it has loaded, and comes back to it. */
	static <T extends Activity> ActivityController<T> leftWhileLoading(final Class<T> screen, final Intent intent) {
		final ActivityController<T> c;
		// The stand-in handles one request at a time, under its own lock.
		synchronized (SERVER) {
			// The screen is created and left while the server's lock is held, so its load cannot
			// be answered until after the lock is released.
			c = Robolectric.buildActivity(screen, intent).setup();
			c.pause().stop();
		}
		return c.restart().start().resume();
	}

	/** Runs the main looper, its clock keeping pace, until done holds, while the app's threads work. */
	static void waitUntil(final BooleanSupplier done) {
		// The wait gives up after 15 seconds. Each round advances the looper 20 ms and then sleeps
		// 20 ms of real time, so both the main thread and background threads make progress.
		final long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** The texts of the visible text views under a view, one per line. */
	static String texts(final View view) {
		final StringBuilder out = new StringBuilder();
		// An invisible view adds nothing, not even its children's texts, so a hidden error screen
		// never matches.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
