/*
 * Tab five's group, which opens Settings first; group is set before super.onCreate starts that
 * screen.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;

public class FiveGroupActivity extends TabGroupActivity {

	public static FiveGroupActivity group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return Settings.class;
	}
}
