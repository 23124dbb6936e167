/*
 * Runs the app's opening screens under Robolectric and checks what a user would see. The first
 * test sets CacheManager2.corepath before building the intro, then checks that two font files
 * under CacheManager2.getPath("") are not empty. It taps the intro menu and builds the tab screen
 * from the very intent the intro started, so the tab screen gets whatever extras the intro put in
 * it. It then expects five tabs, and a seven-row list in the current activity of the static
 * OneGroupActivity.group rather than in the tab screen itself.
 */
package kr.pellalix.fgamebox;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void introTapOpensTheTabBarWithTheBestCategories() {
		CacheManager2.corepath = "";
		SimSimFreeActivity intro = Robolectric.setupActivity(SimSimFreeActivity.class);
		assertTrue(new File(CacheManager2.getPath("") + "NanumGothic.otf").length() > 0);
		assertTrue(new File(CacheManager2.getPath("") + "NanumGothicBold.otf").length() > 0);

		intro.findViewById(R.id.intromenu).performClick();
		Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
		assertEquals(TabBarActivity.class.getName(), next.getComponent().getClassName());

		TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals(5, host.getTabWidget().getTabCount());
		ListView list = (ListView) OneGroupActivity.group.getCurrentActivity().findViewById(R.id.simlistview);
		assertNotNull(list);
		assertEquals(7, list.getAdapter().getCount());
	}

	@Test
	public void backOnTheIntroOpensTheExitDialog() {
		SimSimFreeActivity intro = Robolectric.setupActivity(SimSimFreeActivity.class);
		// onKeyDown must report the back key as consumed, and the activity must not have begun
		// finishing, so back alone only opens the dialog.
		assertTrue(intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(intro.getString(R.string.game_finish), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertFalse(intro.isFinishing());
	}
}
