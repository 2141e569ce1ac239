/*
 * Reads screen width and height in pixels from the context's display metrics, which are taken when
 * an instance is built; the static getScreenWidth builds a fresh instance on each call.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（像素）
 */
public class ScreenUtil {
	private final DisplayMetrics metrics;

	public ScreenUtil(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return new ScreenUtil(context).getScreenWidth();
	}
}
