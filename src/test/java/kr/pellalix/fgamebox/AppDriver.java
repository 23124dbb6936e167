package kr.pellalix.fgamebox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import kr.pellalix.fgamebox.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a person would: from the intro into the tab bar, then through the screens. */
final class AppDriver {

	/** Starts the server stand-in and the app, and taps the intro into the tab bar. */
	static TabBarActivity start() throws Exception {
		GameServer.start();
		CacheManager2.corepath = "";
		SimSimFreeActivity intro = Robolectric.setupActivity(SimSimFreeActivity.class);
		intro.findViewById(R.id.intromenu).performClick();
		Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
		TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
		settle();
		return tabs;
	}

	/** Lets the screens' background steps finish and runs what they posted to the main thread. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
		ShadowLooper.idleMainLooper();
	}

	static Activity screen(TabGroupActivity group) {
		return group.getCurrentActivity();
	}

	/** Shows a tab, then gives the screen on top of its group. */
	static Activity showTab(TabBarActivity tabs, int tab) throws InterruptedException {
		tabs.getTabHost().setCurrentTab(tab);
		settle();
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
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	static View row(Activity screen, int position) {
		ListView list = list(screen);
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

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
