/*
 * Application subclass that, at startup, reads its own package info to fill static fields: a log
 * tag taken from the app label, the version code, and a debug flag from the debuggable manifest
 * flag. Static helpers log under that tag. Error, warning and info always print, while debug and
 * verbose print only when the flag is set. about builds a dialog builder titled with the tag and
 * version name, so it needs onCreate to have filled sPkgInfo first.
 */
package kr.pellalix.fgamebox;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class App extends Application {

    /**
     * Stays false until onCreate reads the debuggable flag, so d and v calls made before that are
     * dropped.
     */
    public static boolean sDebug = false;
    public static int sVersion = 1;
    /**
     * Null until onCreate resolves the label, and it stays null if the package lookup throws.
     */
    public static String sTag;
    public static PackageInfo sPkgInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        String pkgName = getPackageName();
        try {
            sPkgInfo = getPackageManager().getPackageInfo(pkgName,
                    PackageManager.GET_META_DATA);
            sTag = getString(sPkgInfo.applicationInfo.labelRes);
            sVersion = sPkgInfo.versionCode;
            // Bitwise test of the application flags; a release build leaves the debug and verbose
            // helpers silent.
            sDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            d("App started");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Joins each argument's string form with no separator, e.g. ("page ", 3) logs "page 3"; a null
     * argument appends "null".
     */
    private static void printLog(int level, Object... objects) {
        StringBuilder sb = new StringBuilder(100);
        for (Object obj : objects) {
            sb.append(obj);
        }
        Log.println(level, sTag, sb.toString());
    }

    public static void e(String msg) {
        Log.e(sTag, msg);
    }

    public static void e(Object... objects) {
        printLog(Log.ERROR, objects);
    }

    public static void w(String msg) {
        Log.w(sTag, msg);
    }

    public static void w(Object... objects) {
        printLog(Log.WARN, objects);
    }

    public static void i(final String msg) {
        Log.i(sTag, msg);
    }

    public static void i(Object... objects) {
        printLog(Log.INFO, objects);
    }

    public static void d(final String msg) {
        if (sDebug) Log.d(sTag, msg);
    }

    public static void d(Object... objects) {
        if (sDebug) {
            printLog(Log.DEBUG, objects);
        }
    }

    /**
     * String.format runs only inside the debug check, so non-debug builds skip the formatting work
     * as well as the output.
     */
    public static void fd(String fmt, Object... objects) {
        if (sDebug) {
            Log.d(sTag, String.format(fmt, objects));
        }
    }

    public static void v(final String msg) {
        if (sDebug) Log.v(sTag, msg);
    }

    public static void v(Object... objects) {
        if (sDebug) {
            printLog(Log.VERBOSE, objects);
        }
    }

    public static void fv(String fmt, Object... objects) {
        if (sDebug) {
            Log.v(sTag, String.format(fmt, objects));
        }
    }

    public static AlertDialog.Builder about(Context context, int okId) {
        String ok = context.getString(okId);
        return about(context, ok);
    }

    /**
     * The neutral button has a null listener, so pressing it only closes the dialog; the caller
     * adds the message and shows it.
     */
    public static AlertDialog.Builder about(Context context, String okLabel) {
        return new AlertDialog.Builder(context).setNeutralButton(okLabel, null).setIcon(sPkgInfo.applicationInfo.icon).setTitle(
                sTag + "\n" + sPkgInfo.versionName);
    }
}
