/*
 * Builds the version string that every old-API request body carries.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 旧接口用到的本应用信息
 */
public class JsonJBUtil {

	/**
	 * 本应用的版本：版本名加四位版本号，如 versionName 1.0、versionCode 1 为 "1.0.0001"（关于页显示时去掉末尾
	 * 五位）；与服务端的 newversion 同格式，按 "." 分段比较。读不到时为 ""。
	 */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// "%04d" pads but never truncates. For example, versionName 2.3 with versionCode 12
			// gives "2.3.0012", while versionCode 12345 gives "2.3.12345".
			return info.versionName + "." + String.format("%04d", info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
