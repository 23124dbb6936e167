/*
 * start resolves the launcher activity from the package manager, taps the intro's menu and builds
 * TabBarActivity from the intent it fires, then selects each tab in turn. show lays each screen
 * out at a fixed size, draws it into a bitmap and writes it as a PNG, and collectTexts walks the
 * view tree to print the texts that are showing.
 */
package kr.pellalix.fgamebox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import kr.pellalix.fgamebox.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the game server stand-in, then the app as the launcher would; taps the intro into the tab bar, and shows each tab:
 * a PNG of every screen under target/screens/ and the texts it shows. It asserts nothing.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		GameServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher class is taken from the launch intent instead of being named, so the test
		// follows whichever activity is declared as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity intro = Robolectric.buildActivity(launcher, launch).setup().get();
		show("intro", intro.getWindow().getDecorView());

		intro.findViewById(R.id.intromenu).performClick();
		Intent next = Shadows.shadowOf(intro).getNextStartedActivity();
		TabBarActivity tabs = Robolectric.buildActivity(TabBarActivity.class, next).setup().get();
		TabHost host = tabs.getTabHost();
		for (int tab = 0; tab < host.getTabWidget().getTabCount(); tab++) {
			host.setCurrentTab(tab);
			// Each tab gets two seconds of real time, with the main looper idled every 100 ms, so
			// loads running on other threads finish and the results they post run before the tab
			// is drawn.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			show("tab" + (tab + 1), tabs.getWindow().getDecorView());
		}
	}

	private static void show(String name, View root) throws Exception {
		// Measuring and laying out at exactly 480 by 800 pixels sizes a tree that has not been
		// laid out yet, and gives every screen image the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		// PNG is lossless, so the quality argument of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + name + " (target/screens/" + name + ".png)" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// INVISIBLE and GONE views are skipped along with all their children, so only texts on
		// screen are listed. Empty texts are skipped as well.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
