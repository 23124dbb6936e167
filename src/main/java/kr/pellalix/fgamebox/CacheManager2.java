/*
 * Builds typefaces from font files in a storage directory that is resolved once and cached in
 * corepath. Every getBoldFont and getFont overload ignores its argument, joins the directory with
 * the font file name, and creates a new Typeface on each call. Any failure, such as a missing
 * file, is swallowed and returns null.
 */
package kr.pellalix.fgamebox;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.Preference;
import android.view.View;

import java.io.File;

public class CacheManager2 {

	/**
	 * An empty value means the directory has not been resolved yet; once resolved, it always ends
	 * with "/".
	 */
	public static String corepath = "";

	public static Typeface getBoldFont(View view) {
		Typeface tfont = null;
		try {
			String fpath = getPath("") + "NanumGothicBold.otf";
			tfont = Typeface.createFromFile(fpath);

		} catch (Exception e) {
		}
		return tfont;
	}

	public static Typeface getBoldFont(Preference pref) {
		Typeface tfont = null;
		try {
			String fpath = getPath("") + "NanumGothicBold.otf";
			tfont = Typeface.createFromFile(fpath);

		} catch (Exception e) {
		}
		return tfont;
	}

	public static Typeface getBoldFont(Context c) {
		Typeface tfont = null;
		try {
			String fpath = getPath("") + "NanumGothicBold.otf";
			tfont = Typeface.createFromFile(fpath);

		} catch (Exception e) {
		}
		return tfont;
	}

	public static Typeface getFont(View view) {
		Typeface tfont = null;
		try {
			String fpath = getPath("") + "NanumGothic.otf";
			tfont = Typeface.createFromFile(fpath);

		} catch (Exception e) {
		}
		return tfont;
	}

	public static Typeface getFont(Context c) {
		Typeface tfont = null;
		try {
			String fpath = getPath("") + "NanumGothic.otf";
			tfont = Typeface.createFromFile(fpath);

		} catch (Exception e) {
		}
		return tfont;
	}

	/**
	 * The argument is not read. If external storage is mounted, the app's cache folder there is
	 * used; otherwise the fixed internal data path is used. For example, a mount at
	 * /storage/emulated/0 gives ".../Android/data/kr.pellalix.fgamebox/cache/". The result is
	 * cached, so a later mount change is not picked up, and the result of mkdirs is not checked.
	 */
	public static String getPath(String packname) {
		if (corepath.equals("")) {
			boolean isSDCard = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isSDCard) {
			String corepathtmp = Environment.getExternalStorageDirectory().getAbsolutePath();
			corepath = corepathtmp + "/Android/data/kr.pellalix.fgamebox/cache";
			} else {
			corepath = "/data/data/kr.pellalix.fgamebox";
			}
			File corefile = new File(corepath);
			if (!corefile.isDirectory()) {
				corefile.mkdirs();
			}
			corepath += "/";
		}
		return corepath;
	}
}
