/*
 * Reads values from the application's manifest meta-data through the PackageManager entry for the
 * app's own package. The two product getters call getMetaData with fixed keys, and
 * getProductSource also requires the value to parse as an int.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppMetaData
{
    /**
     * 获取指定元数据值
     *
     * @param c   上下文
     * @param key 键
     * @return 值
     */
    public static String getMetaData(Context c, String key)
    {
        try
        {
            String pkgName = c.getPackageName();
            PackageManager pm = c.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);

            // String.valueOf turns a missing key into the text "null" and an integer entry into
            // its decimal text, so 3 becomes "3".
            return String.valueOf(applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    /**
     * 获取产品渠道值
     *
     * @param context Context
     * @return 值
     */
    public static String getProductChannel(Context context)
    {
        return getMetaData(context, "ProductChannel");
    }

    /**
     * 获取产品来源值
     *
     * @param context Context
     * @return 值
     */
    public static int getProductSource(Context context)
    {
        String raw = getMetaData(context, "ProductSource");
        try
        {
            // A missing key arrives as "null" and fails parsing, so it surfaces as an
            // IllegalArgumentException.
            return Integer.valueOf(raw);
        } catch (NumberFormatException e)
        {
            throw new IllegalArgumentException("ProductSource request integer type, but now: " + raw);
        }
    }
}
