/*
 * Resolves a color attribute in the context's current theme, returning defaultValue when the theme
 * doesn't set it.
 */
package app.pkg;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * 描述：APP主题工具类
 */
public final class ThemeUtil {
    
    public static int getThemeColor(@NonNull Context mContext, @AttrRes int attrRes, @ColorInt int defaultValue) {
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(new int[]{attrRes});
        int result = ta.getColor(0, defaultValue);
        // Recycled before returning because the color has already been copied out.
        ta.recycle();
        return result;
    }
}
