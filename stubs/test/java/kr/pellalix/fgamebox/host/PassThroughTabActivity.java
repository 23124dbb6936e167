/*
 * Robolectric as host: Robolectric's own shadow of TabActivity.class fakes it, and no tab would get content.
 * This empty shadow takes its place, so that the framework's real code runs.
 */
package kr.pellalix.fgamebox.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

@Implements(TabActivity.class)
public class PassThroughTabActivity extends ShadowChildActivity {
}
