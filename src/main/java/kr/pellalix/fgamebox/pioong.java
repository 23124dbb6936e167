/*
 * Process-wide Application class. At startup it fills static fields with the package info, the app
 * label, the version code and whether the build is debuggable, and it offers static logging
 * helpers that tag every message with that label. e, w and i log unconditionally, while d, fd, v
 * and fv log only when the debuggable flag is set. about builds an AlertDialog.Builder from the
 * icon, the label and the version name. The instance also carries shared state for the app:
 * authHM, a single HttpClient and companyMapState with its getter and setter.
 */
package kr.pellalix.fgamebox;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class pioong extends Application {
    /**
     * Null until onCreate succeeds, and about reads applicationInfo from it, so about needs
     * onCreate to have completed first.
     */
    public static PackageInfo sPkgInfo = null;    
    public static boolean sDebug = false;
    public static int sVersion = 1;
    /**
     * Used as the tag in every log call; it is null before onCreate, or if the package lookup
     * fails.
     */
    public static String sTag = null;
    
    private String companyMapState;
    
     public HashMap<String, String> authHM = new HashMap<String, String>();
     public HttpClient httpClient = new DefaultHttpClient();
    
    @Override
    public void onCreate() {
        super.onCreate();
        String pkgName = this.getPackageName();
        // setup the static members of this class
        try {
            sPkgInfo = getPackageManager().getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            sTag = getString(sPkgInfo.applicationInfo.labelRes);
            sVersion = sPkgInfo.versionCode;
            // True when the installed build has FLAG_DEBUGGABLE set; this gates every d, fd, v and
            // fv call.
            sDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

            // Runs after sDebug is set, so this message appears only on debuggable builds.
            d("App started");
        } catch (NameNotFoundException e) {            
        }        
    }
    
    /**
     * Appends each object in order, with null appended as "null", so logm(Log.INFO, "count=", 3)
     * logs "count=3".
     */
    private static void logm(int priority, Object... objects) {
        StringBuilder sb = new StringBuilder(100);
        for (Object object : objects) {
            sb.append(object);
        }        
        Log.println(priority, sTag, sb.toString());
    }

    public static void e(String msg) { Log.e(sTag, msg); }
    /**
     * A single String argument binds to the e(String) overload above, because it is the more
     * specific match.
     */
    public static void e(Object... objects) {
        logm(Log.ERROR, objects);
    }

    public static void w(String msg) { Log.w(sTag, msg); }
    public static void w(Object... objects) {
        logm(Log.WARN, objects);
    }
        
    public static void i(String msg) { Log.i(sTag, msg); }
    public static void i(Object... objects) {
        logm(Log.INFO, objects);
    }
    
    public static void d(String msg) { 
        if (sDebug) Log.d(sTag, msg); 
    }
    public static void d(Object... objects) {
        if (sDebug) logm(Log.DEBUG, objects);
    }
    /**
     * The string is formatted only when sDebug is set, so fd("%d rows", 5) logs "5 rows" on debug
     * builds and does no formatting otherwise.
     */
    public static void fd(String format, Object... args) {
        if (sDebug) Log.d(sTag, String.format(format, args));
    }

    public static void v(String msg) { 
        if (sDebug) Log.v(sTag, msg); 
    }
    public static void v(Object... objects) {
        if (sDebug) {
            logm(Log.VERBOSE, objects);
        }
    }
    
    public static void fv(String format, Object... args) {
        if (sDebug) Log.v(sTag, String.format(format, args));
    }
    
    public static AlertDialog.Builder about(Context context, int okResID){
        String s = context.getString(okResID);
        return about(context, s);
    }
    /**
     * The button's null listener still closes the dialog when pressed. The title is the label and
     * the versionName on separate lines, and the caller must create or show the returned builder.
     */
    public static AlertDialog.Builder about(Context context, String okString){
    	return new AlertDialog.Builder(context)
        .setNeutralButton(okString, null)
        .setIcon(sPkgInfo.applicationInfo.icon)
        .setTitle(sTag + "\n" + sPkgInfo.versionName);
    }

    /** 업체위치 찾기 */
    public String getCompanyMapState() { return companyMapState; }
    /**
     * Stores the marker string as given, with no check, for later reads through
     * getCompanyMapState.
     */
    public void setCompanyMapState( String locationMarker ){ 
        companyMapState = locationMarker; 
    }
}
