/*
 * Supplies CategoryBestList as firstScreen to TabGroupActivity, and onCreate stores this instance
 * in the static group before calling the superclass's onCreate.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;

public class OneGroupActivity extends TabGroupActivity {

	public static OneGroupActivity group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return CategoryBestList.class;
	}
}
