/*
 * Robolectric as host: Robolectric's own shadow of TabHost.class fakes it, and no tab would get content.
 * This empty shadow takes its place, so that the framework's real code runs.
 */
package kr.pellalix.fgamebox.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.class)
public class PassThroughTabHost extends org.robolectric.shadows.ShadowViewGroup {
}
