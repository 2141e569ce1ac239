/*
 * Number helpers that pass through to PhoneUtils. getPhoneNumber also turns a null own number, or
 * a SecurityException when reading it is not permitted, into an empty string.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;

/**
 * 号码处理
 */
public class NumberUtil {

	/** 去掉 +86 / 86 前缀，规则同 PhoneUtils.parseNumber */
	public static String parseNumber(String number) {
		return PhoneUtils.parseNumber(number);
	}

	/** 是否手机号码，规则同 PhoneUtils.isMobileNum */
	public static boolean isMobileNum(String number) {
		return PhoneUtils.isMobileNum(number);
	}

	/** 去掉前缀后只留数字 */
	public static String delPrefixOrNonubmer(String number) {
		// getRealNumber sees the number only after parseNumber has run on it, so the prefix step
		// comes first.
		return PhoneUtils.getRealNumber(PhoneUtils.parseNumber(number));
	}

	/** 本机号码；读不到（无权限或 SIM 卡未提供）时为 "" */
	public static String getPhoneNumber(Context context) {
		try {
			String number = PhoneUtils.getPhoneNumber(context);
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}
