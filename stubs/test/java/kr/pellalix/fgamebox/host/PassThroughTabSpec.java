/*
 * Robolectric as host: Robolectric's own shadow of TabHost.TabSpec.class fakes it, and no tab would get content.
 * This empty shadow takes its place, so that the framework's real code runs.
 */
package kr.pellalix.fgamebox.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class PassThroughTabSpec {
}
