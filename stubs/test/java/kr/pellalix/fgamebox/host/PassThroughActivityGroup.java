/*
 * Robolectric as host: Robolectric's own shadow of ActivityGroup.class fakes it, and no tab would get content.
 * This empty shadow takes its place, so that the framework's real code runs.
 */
package kr.pellalix.fgamebox.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

@Implements(ActivityGroup.class)
public class PassThroughActivityGroup extends ShadowChildActivity {
}
