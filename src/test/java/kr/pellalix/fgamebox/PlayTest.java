/*
 * Covers installing a game, starting it in SWFViewer, and the on-screen controls that turn touches
 * into key events for the game's WebView. installAndOpenInMyGames and play chain the tabs, the
 * install and the viewer start, so the later tests begin from a running game. KeyRecorder replaces
 * the viewer's WebView so the keys the controls send can be compared as a list, with each release
 * recorded as a negative code. touch and secondFingerOnAButton build multi-pointer events to check
 * that a button pressed by a second finger is tracked by pointer id after the first finger lifts.
 * The private popups are read by field name through reflection.
 */
package kr.pellalix.fgamebox;

import static kr.pellalix.fgamebox.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {


	/** Installs the newest game from tab two's detail and opens it in My games; gives its detail. */
	private static Activity installAndOpenInMyGames(TabBarActivity tabs) throws Exception {
		// Tab index 1 is the game list. The test waits for its row 0's install to finish on
		// game_install.php before switching tabs.
		Activity games = showTab(tabs, 1);
		Activity detail = open(TwoGroupActivity.group, games, 0);
		assertTrue(detail instanceof GameDetail);
		loadsInBackground("game_install.php", () -> detail.findViewById(R.id.installbtn).performClick());
		// Switching to tab index 2 loads My games through game_qnoti.php, and its row 0 is the
		// game just installed.
		loadsInBackground("game_qnoti.php", () -> tabs.getTabHost().setCurrentTab(2));
		return open(ThreeGroupActivity.group, screen(ThreeGroupActivity.group), 0);
	}

	private static SWFViewer play(Activity myDetail) throws Exception {
		// The click starts SWFViewer by intent, and the test then builds that activity itself from
		// the captured intent.
		myDetail.findViewById(R.id.gstbtn).performClick();
		SWFViewer viewer = Robolectric.buildActivity(SWFViewer.class, nextStarted()).setup().get();
		// Runs 8 seconds of main-looper time so that work the viewer posts with a delay, such as
		// showing its popups, has happened before callers read it.
		ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		return viewer;
	}

	@Test
	public void anInstalledGameIsListedInMyGamesAndStartsWithItsKeysAndFile() throws Exception {
		TabBarActivity tabs = start();
		Activity myDetail = installAndOpenInMyGames(tabs);
		assertTrue(myDetail instanceof myGameDetail);
		assertEquals("Ninja Runner", ((TextView) myDetail.findViewById(R.id.gameTitle)).getText().toString());
		assertEquals("A : Attack", ((TextView) myDetail.findViewById(R.id.akey_info)).getText().toString());
		// The game maps only an A key, so the B key line is hidden and the start intent carries no
		// bkey extra.
		assertEquals(View.GONE, myDetail.findViewById(R.id.bkey_info).getVisibility());

		myDetail.findViewById(R.id.gstbtn).performClick();
		Intent start = nextStarted();
		assertEquals(SWFViewer.class.getName(), start.getComponent().getClassName());
		assertEquals("KEYCODE_DPAD_UP", start.getStringExtra("ct_up"));
		assertEquals("KEYCODE_SPACE", start.getStringExtra("akey"));
		assertNull(start.getStringExtra("bkey"));
		// filename is a path under external storage that starts with a slash, and the install must
		// have written the file with content.
		File swf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + start.getStringExtra("filename"));
		assertTrue(swf.length() > 0);
		assertTrue(start.getStringExtra("filename").startsWith("/"));
	}

	/** A WebView that records the key events it gets: the code when down, its negative when up. */
	static class KeyRecorder extends WebView {
		final List<Integer> keys = new ArrayList<Integer>();

		KeyRecorder(android.content.Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			keys.add(event.getAction() == KeyEvent.ACTION_DOWN ? event.getKeyCode() : -event.getKeyCode());
			// Returning true marks every key as handled, so no default WebView key handling runs.
			return true;
		}
	}

	/** A touch event of pointers with these ids at these points. */
	private static MotionEvent touch(int action, int[] ids, Point... at) {
		// Pointer index i carries id ids[i] at point at[i]. at needs at least as many points as
		// ids has entries, or the loop throws.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = at[i].x;
			coords[i].y = at[i].y;
		}
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now. The precision is 1, and the meta state,
		// buttons, device, edge flags, source and flags are all zero.
		return MotionEvent.obtain(now, now, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Finger 0 touches free, finger 1 the button; finger 0 lifts, so finger 1 is left with index 0
	 * and id 1, then lifts too.
	 */
	private static void secondFingerOnAButton(View control, Point free, Point button) {
		int[] both = {0, 1};
		control.onTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] {0}, free));
		// The action carries pointer index 1 shifted into place, so the new finger is the one at
		// index 1, which is on the button.
		control.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, both, free, button));
		// Pointer-up with index 0 lifts finger 0. The next event has finger 1 alone, now at index
		// 0 but still with id 1.
		control.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, both, free, button));
		control.onTouchEvent(touch(MotionEvent.ACTION_UP, new int[] {1}, button));
	}

	private static void draw(View control) {
		// createBitmap rejects a zero width or height, so a view with no size yet still gets a 1
		// by 1 canvas. The tests read button bounds only after this draw.
		control.draw(new Canvas(Bitmap.createBitmap(Math.max(1, control.getWidth()), Math.max(1, control.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	private static View popup(Activity viewer, String field) {
		// Reads the private PopupWindow field by name. If the field is null, the isShowing check
		// throws a NullPointerException.
		PopupWindow window = ReflectionHelpers.getField(viewer, field);
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	/**
	 * This test runs on an 800 by 480 dp landscape screen.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void aDpadTouchReachesTheGameAsItsMappedKeyAndIsReleased() throws Exception {
		SWFViewer viewer = play(installAndOpenInMyGames(start()));
		KeyRecorder game = new KeyRecorder(viewer);
		// The recorder replaces the viewer's WebView so the keys the dpad sends end up in
		// game.keys.
		viewer.swfwebView = game;
		View bar = popup(viewer, "pwfunc");
		assertEquals(View.VISIBLE, bar.findViewById(R.id.gmToggle).getVisibility());
		bar.findViewById(R.id.gmToggle).performClick();
		Dpad2 dpad = (Dpad2) popup(viewer, "pwDpad").findViewById(R.id.joystick);
		// Idling lets the popup lay out the dpad, and draw then sizes it before the button bounds
		// are read.
		ShadowLooper.idleMainLooper();
		draw(dpad);

		// arr.get(0) is the first action button, and it must send KEYCODE_SPACE, the akey the game
		// mapped.
		android.graphics.Rect a = dpad.arr.get(0).bounds;
		long now = SystemClock.uptimeMillis();
		dpad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY(), 0));
		dpad.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, a.centerX(), a.centerY(), 0));
		assertEquals(List.of(KeyEvent.KEYCODE_SPACE, -KeyEvent.KEYCODE_SPACE), game.keys);

		game.keys.clear();
		// Finger 0 lands one pixel to the right of joyRect and finger 1 on the button. The press
		// must survive finger 0 lifting and end only when finger 1 is released.
		secondFingerOnAButton(dpad, new Point(dpad.joyRect.right + 1, dpad.joyRect.centerY()), new Point(a.centerX(), a.centerY()));
		assertEquals(List.of(KeyEvent.KEYCODE_SPACE, -KeyEvent.KEYCODE_SPACE), game.keys);

		game.keys.clear();
		// jjToggle swaps the dpad for Joystick2, which must track the second finger in the same
		// way.
		bar.findViewById(R.id.jjToggle).performClick();
		Joystick2 joystick = (Joystick2) popup(viewer, "pwJoyStick").findViewById(R.id.joystick);
		ShadowLooper.idleMainLooper();
		draw(joystick);
		android.graphics.Rect b = joystick.arr.get(0).bounds;
		secondFingerOnAButton(joystick, new Point(joystick.joyRect.right + 1, joystick.joyRect.centerY()), new Point(b.centerX(), b.centerY()));
		assertEquals(List.of(KeyEvent.KEYCODE_SPACE, -KeyEvent.KEYCODE_SPACE), game.keys);
	}

	@Test
	public void thePauseScreenStopsAndRestartsTheGame() throws Exception {
		SWFViewer viewer = play(installAndOpenInMyGames(start()));
		// gameClose opens the pause popup, which shows the game_pause text.
		popup(viewer, "pwfunc").findViewById(R.id.gameClose).performClick();
		View pause = popup(viewer, "stpause");
		assertEquals(viewer.getString(R.string.game_pause), ((TextView) pause.findViewById(R.id.sptxt)).getText().toString());

		// grbtn resumes the game: the pause popup hides and pwfunc is cleared. After 8 looper
		// seconds the game page has been reloaded with its .swf and the control bar is showing
		// again.
		pause.findViewById(R.id.grbtn).performClick();
		assertFalse(((PopupWindow) ReflectionHelpers.getField(viewer, "stpause")).isShowing());
		assertNull(ReflectionHelpers.getField(viewer, "pwfunc"));
		ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(Shadows.shadowOf(viewer.swfwebView).getLastLoadDataWithBaseURL().data.contains(".swf"));
		popup(viewer, "pwfunc").findViewById(R.id.gameClose).performClick();

		// stbtn on the pause popup finishes the viewer.
		popup(viewer, "stpause").findViewById(R.id.stbtn).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void theVideoButtonOpensTheGamesVideo() throws Exception {
		Activity games = showTab(start(), 1);
		// Row 1 of the game list is Space War, and its video button starts TubeViewer with the
		// English title.
		Activity detail = open(TwoGroupActivity.group, games, 1);
		detail.findViewById(R.id.tubebtn01).performClick();
		Intent video = nextStarted();
		assertEquals(TubeViewer.class.getName(), video.getComponent().getClassName());
		assertEquals("Space War", video.getStringExtra("titleen"));
		TubeViewer viewer = Robolectric.buildActivity(TubeViewer.class, video).setup().get();
		WebView tube = (WebView) viewer.findViewById(R.id.tubeweb);
		// The viewer loads HTML that refers to the game's video page. After its delay it shows the
		// control bar, whose tubeClose opens the tube_pause popup.
		assertTrue(Shadows.shadowOf(tube).getLastLoadDataWithBaseURL().data.contains("http://www.gamebox.example/simsimfree/pioong/video/105.html"));
		ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		popup(viewer, "pwfunc").findViewById(R.id.tubeClose).performClick();
		assertEquals(viewer.getString(R.string.tube_pause), ((TextView) popup(viewer, "stpause").findViewById(R.id.sptxt)).getText().toString());
	}

	@Test
	public void theCartProviderInsertsAndQueriesNewestFirst() {
		// Registers the provider under its authority so resolver calls on MyGameList.CONTENT_URI
		// reach it.
		Robolectric.setupContentProvider(cartProvider.class, "kr.pellalix.fgamebox.cartProvider");
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String title : new String[] {"first", "second"}) {
			ContentValues values = new ContentValues();
			values.put("titleen", title);
			resolver.insert(MyGameList.CONTENT_URI, values);
		}
		// Sorting by num descending puts the second insert first, so num grows with each insert,
		// and both rows are kept.
		Cursor cursor = resolver.query(MyGameList.CONTENT_URI, null, null, null, "num DESC");
		assertTrue(cursor.moveToFirst());
		assertEquals("second", cursor.getString(cursor.getColumnIndex("titleen")));
		assertEquals(2, cursor.getCount());
		cursor.close();
	}

	@Test
	public void joystickButtonSendsItsButtonsKeys() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		JoystickButton buttons = new JoystickButton(activity);
		KeyRecorder holder = new KeyRecorder(activity);
		// eventHolder receives the keys, and initButtonType sets up the buttons before their rects
		// are used.
		buttons.eventHolder = holder;
		buttons.initButtonType();
		long now = SystemClock.uptimeMillis();
		// Tapping each button in order must yield X, Y, A and B, each one down and then up.
		for (JoystickButton.ActionButton button : buttons.arr) {
			buttons.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, button.rt.centerX(), button.rt.centerY(), 0));
			buttons.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, button.rt.centerX(), button.rt.centerY(), 0));
		}
		assertEquals(List.of(KeyEvent.KEYCODE_X, -KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, -KeyEvent.KEYCODE_Y,
				KeyEvent.KEYCODE_A, -KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, -KeyEvent.KEYCODE_B), holder.keys);

		holder.keys.clear();
		Point x = new Point(buttons.arr.get(0).rt.centerX(), buttons.arr.get(0).rt.centerY());
		Point y = new Point(buttons.arr.get(1).rt.centerX(), buttons.arr.get(1).rt.centerY());
		int[] both = {0, 1};
		// X is pressed by finger 0 and Y by finger 1. Lifting finger 0 releases only X, and Y is
		// released only when finger 1, by then at index 0, lifts.
		buttons.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new int[] {0}, x));
		buttons.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, both, x, y));
		buttons.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, both, x, y));
		assertEquals(List.of(KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, -KeyEvent.KEYCODE_X), holder.keys);
		buttons.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new int[] {1}, y));
		assertEquals(List.of(KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, -KeyEvent.KEYCODE_X, -KeyEvent.KEYCODE_Y), holder.keys);
	}
}
