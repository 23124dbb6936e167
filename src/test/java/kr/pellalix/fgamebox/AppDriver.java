/*
 * Test helpers that run the whole app under Robolectric against the local GameServer and count
 * requests sent from the main thread. start sets CacheManager2's path to an empty string and hooks
 * both the shared HTTP client and the default ProxySelector to count main-thread requests. It then
 * walks from the intro into the tab bar. settle alternates idling the main looper with short
 * sleeps, so AsyncTask work on real threads can finish and post back; most helpers call it after
 * each action. Tests call start first, since the other helpers depend on the app it launches.
 */
package kr.pellalix.fgamebox;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.impl.client.DefaultHttpClient;

import kr.pellalix.fgamebox.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a person would: from the intro into the tab bar, then through the screens. */
final class AppDriver {

	/** Requests the app's client and URL connections have sent from the main thread. */
	static int mainThreadRequests;

	/** Starts the server stand-in and the app, and taps the intro into the tab bar. */
	static TabBarActivity start() throws Exception {
		GameServer.start();
		CacheManager2.corepath = "";
		Thread main = Thread.currentThread();
		mainThreadRequests = 0;
		// The interceptor runs for every request the client sends, on whatever thread sends it,
		// and counts only those from main.
		client().addRequestInterceptor((request, context) -> mainThreadRequests += Thread.currentThread() == main ? 1 : 0);
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// java.net URL connections ask the default selector for a proxy before connecting,
				// so this also counts image and file downloads.
				mainThreadRequests += Thread.currentThread() == main ? 1 : 0;
				return List.of(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		SimSimFreeActivity intro = Robolectric.setupActivity(SimSimFreeActivity.class);
		intro.findViewById(R.id.intromenu).performClick();
		Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
		TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
		settle();
		return tabs;
	}

	/** Lets the screens' background steps finish and runs what they posted to the main thread. */
	static void settle() throws InterruptedException {
		// At least ten rounds of about 30 ms each. It then keeps going while the AsyncTask pool
		// has active threads, up to 300 rounds, roughly nine seconds.
		for (int i = 0; i < 10 || i < 300 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
		// One last idle runs whatever the final background step posted.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Does what starts a load, then waits for the server to be asked for the script while the main
	 * thread runs nothing; then lets the load finish. No request of the load may come from the main
	 * thread.
	 */
	static void loadsInBackground(String script, Runnable start) throws InterruptedException {
		int before = GameServer.requests.size(), onMain = mainThreadRequests;
		start.run();
		// Polls up to 200 times at 25 ms, about five seconds, without idling the main looper, so
		// only a background thread can be the one asking for the script.
		for (int i = 0; i < 200 && !asked(script, before); i++)
			Thread.sleep(25);
		boolean asked = asked(script, before);
		settle();
		// Both must hold: the server saw the script, and the main-thread count did not change
		// during the load.
		assertTrue(script + " is asked for in the background", asked && onMain == mainThreadRequests);
	}

	private static boolean asked(String script, int since) {
		// Holds the list's own lock while scanning, since requests can still arrive during the
		// scan.
		synchronized (GameServer.requests) {
			for (int i = since; i < GameServer.requests.size(); i++)
				if (GameServer.requests.get(i).get("script").equals(script))
					return true;
		}
		return false;
	}

	static Activity screen(TabGroupActivity group) {
		return group.getCurrentActivity();
	}

	/** Shows a tab, then gives the screen on top of its group. */
	static Activity showTab(TabBarActivity tabs, int tab) throws InterruptedException {
		tabs.getTabHost().setCurrentTab(tab);
		settle();
		// Groups are registered as tab1, tab2 and so on, so tab index 3 finds tab4.
		return ((TabGroupActivity) tabs.getLocalActivityManager().getActivity("tab" + (tab + 1))).getCurrentActivity();
	}

	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.simlistview);
	}

	/** The number of rows the list's adapter holds, its footer left out. */
	static int rows(Activity screen) {
		ListView list = list(screen);
		// For example, an adapter count of 11 with one footer gives 10 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static View row(Activity screen, int position) {
		ListView list = list(screen);
		// Builds a fresh row view from the adapter; clicking it reaches only the listeners that
		// getView sets on the row itself.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a row, then lets the screen it opens load. */
	static Activity open(TabGroupActivity group, Activity screen, int position) throws Exception {
		row(screen, position).performClick();
		settle();
		return screen(group);
	}

	static void click(View view, int id) throws InterruptedException {
		view.findViewById(id).performClick();
		settle();
	}

	/** The app's shared HTTP client. */
	private static DefaultHttpClient client() {
		return (DefaultHttpClient) ((pioong) RuntimeEnvironment.getApplication()).httpClient;
	}

	/** From now on the app's client reaches no server. */
	static void serverUnreachable() {
		client().addRequestInterceptor((request, context) -> {
			// Interceptors run before each request is sent, so every later request fails with this
			// IOException and goes through the app's error handling.
			throw new IOException("unreachable");
		});
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
