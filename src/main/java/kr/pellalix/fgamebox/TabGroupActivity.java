/*
 * Base for the tab groups. It starts the tab's first screen as an embedded activity and keeps a
 * stack of the content views shown, and back pops one off. Subclasses supply firstScreen and set
 * their static group before calling super.onCreate.
 */
package kr.pellalix.fgamebox;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * A tab's group: it starts the tab's first screen and keeps the views its screens open, so that
 * back shows the previous one.
 */
public abstract class TabGroupActivity extends ActivityGroup {

	private final ArrayList<View> history = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, firstScreen()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The first screen is registered under its simple class name, and its decor view becomes
		// the bottom of history.
		replaceView(getLocalActivityManager().startActivity(firstScreen().getSimpleName(), intent).getDecorView());
	}

	/** The tab's first screen. */
	protected abstract Class<?> firstScreen();

	public void replaceView(View view) {
		history.add(view);
		setContentView(view);
	}

	/** Shows the previous view; at the tab's first screen, finishes. */
	public void back() {
		// With only one view left, back finishes the group instead of emptying history.
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
