/*
 * Checks the settings tab's rows, the purchase screen, the ad notification requests and the about
 * dialog. The paid flag set through setPaidForTest and AdController.notificationsRequested are
 * static, so each test clears the list it reads, and unpaid restores the unpaid state after every
 * test.
 */
package kr.pellalix.fgamebox;

import static kr.pellalix.fgamebox.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.Leadbolt.AdController;
import com.android.vending.billing.MarketBilling;

import kr.pellalix.fgamebox.billing.Dungeons;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void unpaid() {
		MarketBilling.setPaidForTest(false);
	}


	@Test
	public void theSettingsRowsDownloadShareAndOpenFeedback() throws Exception {
		// Tab index 4 is the settings list, with three rows: download, share and feedback.
		Activity settings = showTab(start(), 4);
		assertEquals(3, rows(settings));

		row(settings, 0).performClick();
		Intent download = nextStarted();
		assertEquals(WebDownloader.class.getName(), download.getComponent().getClassName());
		WebDownloader downloader = Robolectric.buildActivity(WebDownloader.class, download).setup().get();
		WebView page = downloader.webView;
		assertEquals("http://www.gamebox.example/simsimfree/pioong/webdown.html", Shadows.shadowOf(page).getLastLoadedUrl());
		// A download started in the page opens an activity that views the file's address directly.
		Shadows.shadowOf(page).getDownloadListener().onDownloadStart("http://www.gamebox.example/simsimfree/pioong/swf/101.swf", "", "", "application/x-shockwave-flash", 40);
		assertEquals("http://www.gamebox.example/simsimfree/pioong/swf/101.swf", nextStarted().getDataString());

		row(settings, 1).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Sharing goes through a chooser that wraps an ACTION_SEND intent, whose text ends with
		// the app's marketid string.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getString(R.string.marketid)));

		Activity feedback = open(FiveGroupActivity.group, settings, 2);
		assertTrue(feedback instanceof FeedBack);
		long now = SystemClock.uptimeMillis();
		// The feedback row reacts to a touch down rather than a click, and starts an ACTION_SENDTO
		// intent with the mailto scheme.
		feedback.findViewById(R.id.fdsendLi).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// With activity checking on, starting an intent that no activity matches throws
		// ActivityNotFoundException. The second touch must not crash and must start nothing.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		feedback.findViewById(R.id.fdsendLi).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertNull(nextStarted());
	}

	@Test
	public void unpaidNothingIsBoughtAndTheAdsStay() {
		Dungeons dungeons = Robolectric.setupActivity(Dungeons.class);
		// While unpaid, the purchase screen shows a dialog at once and disables its buy button, so
		// a click records no purchase.
		AlertDialog notSupported = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notSupported.isShowing());
		assertFalse(dungeons.findViewById(R.id.buy_button).isEnabled());
		dungeons.findViewById(R.id.buy_button).performClick();
		assertFalse(Dungeons.QueryItemPurchased(dungeons));

		AdController.notificationsRequested.clear();
		// While unpaid, the main activity requests exactly one ad notification.
		Robolectric.setupActivity(SimSimFreeActivity.class);
		assertEquals(1, AdController.notificationsRequested.size());
	}

	@Test
	public void aPaidPurchaseIsRecordedAndHidesTheGamesAdBox() {
		MarketBilling.setPaidForTest(true);
		Dungeons dungeons = Robolectric.setupActivity(Dungeons.class);
		dungeons.findViewById(R.id.buy_button).performClick();
		assertTrue(Dungeons.QueryItemPurchased(dungeons));

		AdController.notificationsRequested.clear();
		// Once paid, the main activity requests no notification, and SWFViewer hides
		// relativeLayout1 even for a file that does not exist.
		Robolectric.setupActivity(SimSimFreeActivity.class);
		assertTrue(AdController.notificationsRequested.isEmpty());
		Intent play = new Intent(RuntimeEnvironment.getApplication(), SWFViewer.class).putExtra("filename", "/none.swf");
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class, play).setup().get();
		assertEquals(View.GONE, viewer.findViewById(R.id.relativeLayout1).getVisibility());
	}

	@Test
	public void theBootBroadcastLoadsTheNotification() {
		AdController.notificationsRequested.clear();
		// Idling the looper delivers the broadcast, and the boot receiver must then request one
		// notification.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		assertEquals(1, AdController.notificationsRequested.size());
	}

	@Test
	public void theAboutDialogIsTitledWithTheLabelAndVersion() {
		// The title joins the app label and the version name with a newline.
		AlertDialog about = pioong.about(RuntimeEnvironment.getApplication(), R.string.dialog_close).create();
		assertEquals("Game Box\n1.0", Shadows.shadowOf(about).getTitle().toString());
	}
}
