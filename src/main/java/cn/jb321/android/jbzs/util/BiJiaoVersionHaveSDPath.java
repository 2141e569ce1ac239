/*
 * Compares dotted version strings segment by segment, and gives the external storage root when
 * storage is mounted.
 */
package cn.jb321.android.jbzs.util;

import android.os.Environment;

/**
 * 比较版本号，取 SD 卡路径
 */
public class BiJiaoVersionHaveSDPath {

	/**
	 * 按 "." 分段逐段比较（数字段按数值，其余按文字），缺的段算 0。
	 * 
	 * @return 大于 0：newVersion 比 oldVersion 新；0：相同；小于 0：newVersion 更旧
	 */
	public static int BiJiaoBanBenHao(String oldVersion, String newVersion) {
		// A null version has no segments, so it compares equal to "0" or to an empty string.
		String[] olds = oldVersion == null ? new String[0] : oldVersion.trim().split("\\.");
		String[] news = newVersion == null ? new String[0] : newVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(olds.length, news.length); i++) {
			// Missing or empty segments count as "0", so "1.0" equals "1" and "1..2" equals
			// "1.0.2".
			String o = i < olds.length && olds[i].length() > 0 ? olds[i] : "0";
			String n = i < news.length && news[i].length() > 0 ? news[i] : "0";
			int c;
			try {
				// Numeric segments compare by value: "1.2.10" against "1.2.9" compares 10 with 9
				// and returns a positive value.
				c = Long.compare(Long.parseLong(n), Long.parseLong(o));
			} catch (NumberFormatException e) {
				// If either segment is not a number, the segments compare as text character by
				// character, and the result can be any magnitude, so callers should only test its
				// sign.
				c = n.compareTo(o);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/** 外部存储的根目录；未挂载时为 null */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return null;
	}
}
