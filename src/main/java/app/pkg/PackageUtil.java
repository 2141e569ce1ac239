/*
 * Reads icons and package metadata through PackageManager, from an APK file on disk or from an
 * installed package. It returns null instead of throwing when the package can't be read.
 */
package app.pkg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 描述：应用程序包装信息工具类
 */
public class PackageUtil {
    
    /**
     * 加载APK图标
     *
     * @param context     Context
     * @param apkFilePath APK路径
     */
    @Nullable
    public static Drawable loadIconFromArchive(@NonNull Context context, @NonNull String apkFilePath) {
        PackageManager packageManager = context.getPackageManager();
        // Parses the file without installing it; the result is null if the file can't be parsed.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkFilePath, 0);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Both source paths are pointed at the APK before loadIcon, which reads the icon from
            // the resources found at those paths.
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            return appInfo.loadIcon(packageManager);
        }
        return null;
    }
    
    /**
     * 加载APP图标
     *
     * @param context     Context
     * @param packageName 包名
     */
    @Nullable
    public static Drawable loadIconFromPackage(@NonNull Context context, @NonNull String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            return appInfo.loadIcon(manager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
    
    /**
     * getPackageInfo
     *
     * @param context Context
     */
    @Nullable
    public static PackageInfo getPackageInfo2(@NonNull Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up the running app's own package. If the lookup throws NameNotFoundException,
            // the method returns null, which AppInfo takes as no package info.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pi;
    }
}
