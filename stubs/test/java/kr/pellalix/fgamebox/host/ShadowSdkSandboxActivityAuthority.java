/*
 * Robolectric as host: Robolectric's ActivityThread has no system context, so the SDK sandbox check
 * that LocalActivityManager.startActivity makes dies. No activity of this app is an SDK sandbox one.
 */
package kr.pellalix.fgamebox.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false, ignoring both arguments; Android's version examines the intent.
		return false;
	}
}
