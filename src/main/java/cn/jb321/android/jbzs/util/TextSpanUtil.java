/*
 * Styles one range of a string with a colour and, if asked, a size and bold, and returns a
 * SpannableString that a TextView can show.
 */
package cn.jb321.android.jbzs.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 给文字的一段着色
 */
public class TextSpanUtil {

	/**
	 * [start, end) 一段设为 color；textSize 大于 0 时同时设字号（sp），bold 为真时加粗
	 */
	public static CharSequence spanText(String text, int start, int end, int color, int textSize, boolean bold) {
		SpannableString span = new SpannableString(text);
		// An empty, reversed or out-of-bounds range returns the plain text unstyled; e.g. "Total
		// 12" with [6, 8) colours "12", but [6, 9) leaves the text as it is.
		if (start < 0 || end > text.length() || start >= end) {
			return span;
		}
		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (textSize > 0) {
			// The true flag makes textSize count in density-independent pixels.
			span.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (bold) {
			span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
