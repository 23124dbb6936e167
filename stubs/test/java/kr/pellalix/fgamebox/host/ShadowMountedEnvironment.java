/*
 * Robolectric as host: a device with its card mounted. Robolectric reports external storage as
 * removed, so CacheManager2 would fall back to a folder on this machine's own disk, apart from
 * where SWFViewer and myGameListAdapter look.
 */
package kr.pellalix.fgamebox.host;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

@Implements(Environment.class)
public class ShadowMountedEnvironment extends ShadowEnvironment {

	@Implementation
	protected static String getExternalStorageState() {
		// Always mounted here; Android reports the card's actual state.
		return Environment.MEDIA_MOUNTED;
	}
}
