/*
 * Builds and posts the app's three kinds of status-bar notices: one installs a downloaded package,
 * one opens the report screen and one starts the update service to fetch a new version. Each uses
 * the same custom one-line layout and logo icon, and is cancelled when tapped. The notice id
 * decides which earlier notice a new post replaces or a clear call removes. The install notice and
 * the download offer share one id, so posting either replaces the other. getInstance hands out one
 * shared object built from the first context it receives.
 */
package cn.jb321.android.jbzs.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.activity.MyReportActivity;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.service.UpdateNormalAppService;

import java.io.File;

public class ShowNotify {
    private Context mContext;

    private NotificationManager mNotificationManager;

    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static ShowNotify sbNotify;

    /**
     * Used by both showUpDate and showNewDownloadNotify, so these two notices occupy a single
     * slot.
     */
    private static final int NOTIFY_ID_UPDATE = 0; //通知ID更新App更新
    private static final int NOTIFY_ID_DOWN = 2; //通知ID下载过程
    private static final int NOTIFY_ID_REPORT = 3; //报告有更新时提示

    public ShowNotify(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * The report notice is left in place here and is removed only through clearReport.
     */
    public void clearAll() {
        mNotificationManager.cancel(NOTIFY_ID_DOWN);
        mNotificationManager.cancel(NOTIFY_ID_UPDATE);
    }
    
    public void clearReport() {
        mNotificationManager.cancel(NOTIFY_ID_REPORT);
    }

    public static ShowNotify getInstance(Context c) {
        if (sbNotify == null) {
            sbNotify = new ShowNotify(c);
        }
        return sbNotify;
    }

    // 显示更新通知
    public void showUpDate(String summary, String showtext) {

        DataPreferences df = DataPreferences.getInstance(mContext);

        CharSequence tickerText = showtext;

        // A zero time is passed, and the ticker and the custom row both show the given text.
        Notification notification = new Notification(R.drawable.at321_logo,
                tickerText, 0);

        // Auto-cancel removes the notice once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.icon = R.drawable.at321_logo;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notifipush);
        contentView.setTextViewText(R.id.notifi_tv, showtext);
        notification.contentView = contentView;

        /*
         * 点击后安装已下载的APK
         */
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // The APK path is read from preferences when the notice is built, so a tap opens whatever
        // file is at that path by then.
        // From Android 7.0 on the package goes to the installer through the FileProvider.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(df.getLOCALPATH()))
                : Uri.parse("file://" + df.getLOCALPATH()),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a pending intent without an activity context, and
        // the read grant lets it open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // UPDATE_CURRENT makes a repeat post reuse this pending intent with the newest path, and
        // IMMUTABLE keeps the sender from changing it.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;

        mNotificationManager.notify(NOTIFY_ID_UPDATE, notification);
    }

    /*
     * 提醒报告有更新，查看
     */
    public void reportRecordUpdatePush(String showtext, String titText) {
        DataPreferences.getInstance(mContext);

        CharSequence tickerText = titText;

        Notification notification = new Notification(R.drawable.at321_logo,
                tickerText, 0);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.icon = R.drawable.at321_logo;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notifipush);
        contentView.setTextViewText(R.id.notifi_tv, showtext);
        notification.contentView = contentView;

        // A tap opens the report list screen directly, with no extras.
        Intent intent = new Intent(mContext,MyReportActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID_REPORT, notification);
    }

    /*
     * 显示app下载通知
     */

    public void showNewDownloadNotify(String url, String title,
            String content, String version) {
        Notification notification = new Notification(R.drawable.at321_logo,
                content, 0);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        notification.icon = R.drawable.at321_logo;
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
                R.layout.notifipush);
        contentView.setTextViewText(R.id.notifi_tv, content);
        notification.contentView = contentView;

        final String ver = version;
        // 步骤1.创建一个用来启动到Service的Intent对象
        Intent resultIntent = new Intent(mContext,
                UpdateNormalAppService.class);

        // 步骤2.为Intent对象设置Action和下载参数
        resultIntent.setAction("jb321.update.application.sd");
        resultIntent.putExtra("newapp_url", url);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("jbzs", "jbzsapp");
        resultIntent.putExtra("name", "jbzs.apk");
        resultIntent.putExtra("version", ver);

        // 步骤3.创建PendingIntent对象
        PendingIntent resultPendingIntent = PendingIntent.getService(mContext,
                1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification.contentIntent = resultPendingIntent;

        mNotificationManager.notify(NOTIFY_ID_UPDATE, notification);
    }
}
