/*
 * Robolectric as host: Robolectric's shadow of Activity answers getParent from a field of its own
 * that nothing sets, so a screen inside a tab's group would see no group. This one answers with
 * the parent the framework gave the activity when its group started it.
 */
package kr.pellalix.fgamebox.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected Activity getParent() {
		return ReflectionHelpers.getField(activity, "mParent");
	}
}
