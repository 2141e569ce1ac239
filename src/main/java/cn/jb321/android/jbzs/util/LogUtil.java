/*
 * Debug logging helpers: each method writes the message at debug level under its own tag, and
 * String.valueOf turns a null message into the text "null" instead of failing.
 */
package cn.jb321.android.jbzs.util;

import android.util.Log;

/**
 * 调试日志，每个开发者一个标签
 */
public class LogUtil {

	public static void DLYL(String msg) {
		Log.d("DLYL", String.valueOf(msg));
	}

	public static void DPY(String msg) {
		Log.d("DPY", String.valueOf(msg));
	}

	public static void DGXB(String msg) {
		Log.d("DGXB", String.valueOf(msg));
	}

	public static void DZYJ(String msg) {
		Log.d("DZYJ", String.valueOf(msg));
	}

	public static void DZDY(String msg) {
		Log.d("DZDY", String.valueOf(msg));
	}

	public static void DZYJBJ(String msg) {
		Log.d("DZYJBJ", String.valueOf(msg));
	}
}
