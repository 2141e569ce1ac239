/*
 * Converts dp to pixels with the system display metrics. For example, 10 dp at density 2.75 gives
 * 27.5, which the cast truncates to 27.
 */
package app.ui.core.helper.dimen;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtil {

    /**
     * dp 转 px，按系统屏幕密度，结果向下取整
     */
    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
