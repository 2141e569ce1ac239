/*
 * Cancels this app's posted notifications through the system NotificationManager.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 描述：通知工具类
 */
public final class NotificationUtil {
    
    /**
     * cancelNotification
     *
     * @param context    Context
     * @param notifyCode int
     */
    public static void cancelNotification(@NonNull Context context, int notifyCode) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any id of zero or less means cancel all, so both 0 and -1 clear every notification.
        if (notifyCode > 0) notificationManager.cancel(notifyCode);
        else notificationManager.cancelAll();
    }
}
