/*
 * Formats millisecond times in several fixed patterns and parses them back. Each call builds a new
 * SimpleDateFormat, because a shared instance is not thread-safe. Formatting and parsing use
 * Locale.CHINA and the device's default time zone.
 */
package cn.jb321.android.jbzs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtil {

	/** 日期加时间：yyyy-MM-dd HH:mm:ss */
	public static String formatDateDT(long time) {
		return format("yyyy-MM-dd HH:mm:ss", time);
	}

	/** 日期：yyyy-MM-dd */
	public static String formatDateD(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** 月日时分：MM-dd HH:mm */
	public static String formatDateMDH(long time) {
		return format("MM-dd HH:mm", time);
	}

	/** 日期加时分：yyyy-MM-dd HH:mm */
	public static String formatDate(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	/**
	 * 紧凑的日期 yyyyMMdd，不含 "-"，用作按天计数的键（如 "20240101-3"）
	 */
	public static String cutFormattedDate(long time) {
		return format("yyyyMMdd", time);
	}

	/**
	 * 从 "yyyy-MM-dd HH:mm:ss" 形式的日期里截出 pattern 所指的一段： "yyyy-mm-dd" 为日期，
	 * "mm-dd" 为月日。日期不够长时原样返回，null 返回 ""。
	 */
	public static String CutFormatDate(String date, String pattern) {
		if (date == null) {
			return "";
		}
		// The pattern is located in a lowercase template: "mm-dd" starts at index 5, so characters
		// 5 to 9 are cut out. An uppercase "MM-dd" is not found and the date is returned
		// unchanged.
		int start = "yyyy-mm-dd hh:mm:ss".indexOf(pattern);
		if (start < 0 || date.length() < start + pattern.length()) {
			return date;
		}
		return date.substring(start, start + pattern.length());
	}

	/**
	 * 解析 formatDateDT、formatDate、formatDateD 或 formatDateMDH 写出的日期，都不符时返回 null
	 */
	public static Date stringToDate(String date) {
		if (date == null) {
			return null;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MM-dd HH:mm" };
		for (String pattern : patterns) {
			// Only a pattern of the same length is tried, since parse(String) would otherwise
			// accept a longer date-time by reading just its prefix. The lengths 19, 16, 10 and 11
			// tell the four forms apart.
			if (date.length() != pattern.length()) {
				continue;
			}
			try {
				// A "MM-dd HH:mm" value has no year, so the parsed Date falls in 1970, the
				// SimpleDateFormat default.
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
