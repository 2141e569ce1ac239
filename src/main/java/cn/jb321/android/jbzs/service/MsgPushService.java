/*
 * Fetches the latest push message from the server, stores its id, and shows it as a custom
 * notification. A click on the notification opens a details screen or a web page, and an optional
 * download button starts UpdateNormalAppService. The stored msgId goes with each request, and "0"
 * is used when none is stored. addAlarm schedules a repeating broadcast to MsgPushReceiver that
 * drives these fetches, clearAlarm cancels it, and clearPush removes the notification.
 */
package cn.jb321.android.jbzs.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.activity.AppDetailsActivity;
import cn.jb321.android.jbzs.activity.AppDetailsWebViewActivity;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.MsgPush;
import cn.jb321.android.jbzs.http.request.MsgPushRequest;
import cn.jb321.android.jbzs.http.respone.MsgPushRespone;
import cn.jb321.android.jbzs.receiver.MsgPushReceiver;
import cn.jb321.android.jbzs.util.ConnectUtil;

public class MsgPushService extends IntentService {

	public MsgPushService() {
		super("");
	}

	public MsgPushService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String msgId = DataPreferences.getInstance(this).getMsgId();
		if (TextUtils.isEmpty(msgId)) {
			msgId = "0";
		}

		MsgPush mp = new MsgPush();
		MsgPushRespone rsp = mp.getResponeObject(this, new MsgPushRequest(this, msgId));
		if (rsp != null) {
			// 设置本地存储新Id
			String newId = rsp.getMsgid();
			if (TextUtils.isEmpty(newId))
				return;
			else {
				try {
					// An id that parses to zero ends the run without storing or notifying; an id
					// that does not parse as a number falls through and is stored.
					if (Float.valueOf(newId) == 0) {
						return;
					}
				} catch (Exception e) {
				}
			}
			DataPreferences.getInstance(this).setMsgId(newId);
			
			// When the image cannot be fetched, the app logo is shown instead.
			Bitmap icon = ConnectUtil.down(rsp.getImage());
			RemoteViews views = new RemoteViews(getPackageName(),
					R.layout.layout_noti_push_msg);
			if (icon != null) {
				views.setImageViewBitmap(R.id.push_icon, icon);
			} else {
				views.setImageViewResource(R.id.push_icon, R.drawable.at321_logo);
			}
			views.setTextViewText(R.id.push_content, rsp.getContent());

			// The download button stays invisible without a URL; otherwise it carries the URL, the
			// title, and the title plus ".apk" as the file name.
			if (TextUtils.isEmpty(rsp.getDownloadurl())) {
				views.setViewVisibility(R.id.push_download, View.INVISIBLE);
			} else {
				
				Intent resultIntent = new Intent(this,
						UpdateNormalAppService.class);
				resultIntent.setAction("jb321.update.application.sd");
				resultIntent.putExtra("newapp_url", rsp.getDownloadurl());
				resultIntent.putExtra("title", rsp.getTitle());
				resultIntent.putExtra("name", rsp.getTitle() + ".apk");

				PendingIntent resultPendingIntent = PendingIntent.getService(
						this, 3, resultIntent,
						Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);

				views.setViewVisibility(R.id.push_download, View.VISIBLE);
				views.setOnClickPendingIntent(R.id.push_download,
						resultPendingIntent);
			}

			Notification notification = new Notification(
					R.drawable.at321_logo, rsp.getTitle(),
					0);

			Intent act = null;
			// Action 1 opens AppDetailsActivity with the message id when param is empty, and the
			// web view otherwise; action 2 needs a param. Any other action, or action 2 without a
			// param, ends with no notification, though the new id is already stored.
			if (rsp.getAction() == 1) {
				if (TextUtils.isEmpty(rsp.getParam())) {
					act = new Intent(this, AppDetailsActivity.class);
					act.putExtra("msgid", newId);
				} else {
					act = new Intent(this, AppDetailsWebViewActivity.class);
					act.putExtra("msgUrl", rsp.getParam());
				}
			} else if (rsp.getAction() == 2) {
				if (TextUtils.isEmpty(rsp.getParam()))
					return;
				else {
					act = new Intent(this, AppDetailsWebViewActivity.class);
					act.putExtra("msgUrl", rsp.getParam());
				}
			}
			if (act == null)
				return;
			act.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pI = PendingIntent.getActivity(this, 3, act,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = pI;
			notification.contentView = views;
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 128 makes each new push replace the previous one and lets clearPush
			// cancel it.
			if (mNotificationManager != null)
				mNotificationManager.notify(128,
						notification);
		}
		stopSelf();
	}

	public static void startUserAppService(Context context) {
		Intent i = new Intent(context, MsgPushService.class);
		context.startService(i);
	}

	/**
     * 设置定时
     * 
     * @param time
     *            间隔（分钟）
     */
    public static void addAlarm(Context context,int time) {
    	Intent intent = new Intent(context, MsgPushReceiver.class);
		intent.setAction("receiver.MsgPushReceiver");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		// Time is in minutes, so 30 becomes 1,800,000 ms; the first broadcast fires immediately,
		// and a time of zero or less schedules nothing.
		if(time > 0)
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), time*60*1000, sender);
    }
    /**
     * 销毁定时
     */
    public static void clearAlarm(Context context) {
    	Intent intent = new Intent(context, MsgPushReceiver.class);
		intent.setAction("receiver.MsgPushReceiver");
		// The class, action and request code match addAlarm exactly, so this PendingIntent equals
		// the scheduled one and cancel can remove it.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        am.cancel(sender);
    }
    public static void clearPush(Context context) {
    	NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (mNotificationManager != null)
			mNotificationManager.cancel(128);
    }
	
}
