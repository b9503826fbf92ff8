package com.cyrevex.rento;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rentapi.RentApiServer;

/**
 * Starts the stub server for each test, points the app's URLs at it through the proxy settings and
 * trusts its certificate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected RentApiServer server;

	@Before
	public void startServer() throws Exception {
		server = new RentApiServer(new File("stubs"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(RentApiServer.tls().getSocketFactory());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Opens the results screen with the given search extras and waits for the search to end. */
	protected static MapListActivity search(Intent intent) throws Exception {
		final MapListActivity activity = Robolectric.buildActivity(MapListActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.property_list);
		waitFor(() -> list.getAdapter() != null || activity.isFinishing());
		return activity;
	}

	/** The view of the map (or of any screen) that shows the given text or description. */
	protected static View viewWith(Activity activity, String text, int flags) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, flags);
		assertTrue(text, found.size() == 1);
		return found.get(0);
	}

	/** The intent that a tap on the marker, then on its info window, sends. */
	protected static Intent detailsIntent(String markerTitle) throws Exception {
		MapListActivity activity = search(new Intent());
		viewWith(activity, markerTitle, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
		viewWith(activity, markerTitle, View.FIND_VIEWS_WITH_TEXT).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
