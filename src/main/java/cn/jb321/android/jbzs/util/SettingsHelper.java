/*
 * Checks runtime permissions and opens this app's page in the system settings;
 * openPermissionSettings leads to the same page as openAppSettings.
 */
package cn.jb321.android.jbzs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * 权限检查与系统设置页面。
 */
public class SettingsHelper {

    public static boolean hasPermission(Context context, String permission) {
        // True only when the permission is granted at this moment; a denied permission and one
        // never asked for both give false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 本应用的系统详情页
     */
    public static void openAppSettings(Activity activity) {
        // The package: URI names this app, so settings opens its details page; any error from
        // startActivity reaches the caller.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Permissions are granted on the app's details page, so this opens the same page.
     */
    public static void openPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }
}
