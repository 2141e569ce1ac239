/*
 * Shows toasts through one shared Toast bound to AppContext.getContext(), so repeated calls change
 * the text of that toast instead of making new ones.
 */
package cn.jb321.android.jbzs.util;

import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppContext;

/**
 * 吐司工具类
 */
public class ToastUtil
{
    /**
     * The toast's duration is set by whichever method creates it first; later calls from either
     * method only change the text and show it again.
     */
    private static Toast toast;

    /**
     * 使用显示时间较长Toast显示内容
     *
     * @param content 显示的内容
     */
    public static void showLongToast(String content)
    {
        if (AppContext.getContext() == null || TextUtils.isEmpty(content))
        {
            return;
        }
        if (toast == null)
        {
            toast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_LONG);
        } else
        {
            toast.setText(content);
        }
        toast.show();
    }

    /**
     * 使用显示时间较短的Toast显示内容
     *
     * @param content 显示的内容
     */
    public static void showShortToast(String content)
    {
        if (AppContext.getContext() == null || TextUtils.isEmpty(content))
        {
            return;
        }
        if (toast == null)
        {
            toast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_SHORT);
        } else
        {
            toast.setText(content);
        }
        toast.show();
    }
}
