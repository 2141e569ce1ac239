/*
 * Looks up installed packages through the PackageManager. findPackage scans the full list for an
 * exact package-name match, while getInstalledPackages2 returns the list for the given flags as
 * is.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 包名工具类
 */
public class PackageUtil
{
    /**
     * 查找安装的包
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return PackageInfo对象，找不到为null
     */
    public static PackageInfo findPackage(Context context, String pkgName)
    {
        // A null context or an empty name skips the scan and returns null, the same result as no
        // match.
        if (context != null && !TextUtils.isEmpty(pkgName))
        {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> installedPkgList = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : installedPkgList)
            {
                if (TextUtils.equals(packageInfo.packageName, pkgName))
                {
                    return packageInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取安装的所有包
     *
     * @param context 上下文
     * @param flags   标识，参考PackageManager
     * @return 返回安装的包集合
     */
    public static List<PackageInfo> getInstalledPackages2(Context context, int flags)
    {
        // The context must be non-null; unlike findPackage, it is not checked here.
        PackageManager pm = context.getPackageManager();
        return pm.getInstalledPackages(flags);
    }
}
