/*
 * Computes the app's debug flag, display label and version once, in the static initializer, from
 * the Application held by AppContext and its own PackageInfo. If either is missing, the fields
 * fall back to false, null, -1 and an empty string. forceGc separately asks the runtime to run
 * finalizers and then collect.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import app.pkg.PackageUtil;

public final class AppInfo {
    // 判断debug包
    public static boolean debuggable;
    public static String appLabel;
    public static int versionCode;
    public static final String versionName;

    static {
        Application ctx = AppContext.getApplication();
        PackageInfo pi;
        if (ctx == null || ((pi = PackageUtil.getPackageInfo2(ctx)) == null)) {
            debuggable = false;
            appLabel = null;
            versionCode = -1;
            versionName = "";
        } else {
            debuggable = isDebuggable(ctx);
            int labelRes = pi.applicationInfo.labelRes;
            // A nonzero labelRes is read through the app's resources, so it follows the current
            // configuration; otherwise PackageManager.loadLabel supplies the label.
            appLabel = labelRes != 0 ? ctx.getResources().getString(labelRes)
                    : pi.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        }
    }

    private static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // Any exception leaves the result false.
            debuggable = (0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) { }
        return debuggable;
    }

    /**
     * GC
     */
    public static void forceGc() {
        // ensure finalizers are called before the next GC
        System.runFinalization();
        // explicitly request GC (although not guaranteed)
        Runtime.getRuntime().gc();
        System.gc();
    }
}
