package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Patterns;

import androidx.core.content.FileProvider;

import app.pkg.PackageUtil;

import java.io.File;

/**
 * 应用与设备信息工具：版本、机型、屏幕、安装包安装等。
 */
public class AppInfoUtils {

    /**
     * versionCode of this app, 0 when the package info cannot be read.
     */
    public static int getVersionCode(Activity activity) {
        PackageInfo info = PackageUtil.getPackageInfo2(activity);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Activity activity) {
        return getAppVersion(activity);
    }

    /**
     * versionName of this app, "" when the package info cannot be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = PackageUtil.getPackageInfo2(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static PackageInfo getPackageInfo(Context context) {
        return PackageUtil.getPackageInfo2(context);
    }

    public static String getAppPackageName(Activity activity) {
        return activity.getPackageName();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpu() {
        return Build.HARDWARE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "宽x高" in pixels, e.g. "1080x1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Runtime permissions exist from Android 6.0 on; before that nothing has to be requested.
     */
    public static boolean shouldRequestPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPermissionCheckNeeded() {
        return shouldRequestPermission();
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /**
     * Background uploads run only on a connected network that is not metered (e.g. Wi-Fi).
     */
    public static boolean isUploadAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && !manager.isActiveNetworkMetered();
    }

    /**
     * From Android 8.0 on the user must allow this app to install packages.
     */
    public static boolean canInstallApps(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * Opens the system installer for the package. A file URI is handed over through the app's
     * FileProvider (authority "&lt;package&gt;.fileprovider") from Android 7.0 on.
     */
    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * The "install unknown apps" page for this app (Android 8.0+), else the security settings.
     */
    public static void openInstallSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        activity.startActivity(intent);
    }
}
