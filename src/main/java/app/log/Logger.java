/*
 * A thin wrapper over android.util.Log at the debug, info and error levels.
 */
package app.log;

import android.util.Log;

/**
 * 日志工具，所有输出使用同一个 tag。
 */
public final class Logger {

    private static final String TAG = "app";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The throwable's stack trace is appended to the debug message.
     */
    public static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
