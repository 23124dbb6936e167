/*
 * Tab four's group, which opens CommentList first; group is set before super.onCreate starts that
 * screen.
 */
package kr.pellalix.fgamebox;

import android.os.Bundle;

public class FourGroupActivity extends TabGroupActivity {

	public static FourGroupActivity group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		group = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Class<?> firstScreen() {
		return CommentList.class;
	}
}
