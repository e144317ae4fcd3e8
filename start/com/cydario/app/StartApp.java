package com.cydario.app;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

/**
 * The start: launches MainActivity against the stand-in server, signs in as a phone's web view
 * would, lets the profile load, saves a screenshot to target/ and prints the texts on screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The sign-in page is started for a result, so this waits for that start.
		waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		final Intent signInPage = shadowOf(main).getNextStartedActivityForResult().intent;
		// Drains the same intent from the plain started list, so the wait below sees only the next
		// start.
		shadowOf(main).getNextStartedActivity();

		// The sign-in page: the stand-in answers with the redirect to the callback, which the web
		// view hands to the app's client.
		final Activity web = Robolectric.buildActivity(WebViewActivity.class, signInPage).setup().get();
		final HttpURLConnection page = (HttpURLConnection) new URL(signInPage.getStringExtra("authUrl")).openConnection();
		// The authorize page answers 302 with the callback in Location. Following the redirect
		// would lose that header.
		page.setInstanceFollowRedirects(false);
		final WebView webView = (WebView) web.findViewById(R.id.webView);
		// The callback URL goes to the client as if the web view had begun loading it.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, page.getHeaderField("Location"), null);
		// Hands WebViewActivity's result back to MainActivity, as the system would.
		shadowOf(main).receiveResult(signInPage, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		final UserAccountActivity profile = Robolectric.buildActivity(UserAccountActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitUntil(() -> profile.profile != null && texts(profile.getWindow().getDecorView()).contains("vinyl_vera"));

		final View screen = profile.getWindow().getDecorView();
		final Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		final File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
		System.out.println("Title: " + profile.getActionBar().getTitle());
		System.out.print(texts(screen));
	}
}
