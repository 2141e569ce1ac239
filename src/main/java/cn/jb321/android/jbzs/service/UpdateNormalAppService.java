/*
 * Downloads an APK named in an update intent into a jbzs folder on external storage, shows its
 * progress in a notification and then passes the file to the installer. onHandleIntent copies the
 * intent extras into fields, picks a notification id and calls initNotify, then beginDownloadApp,
 * which streams the file, reports percentages through updateNotify and calls download on success.
 * Afterwards it calls removeNotify or showErrorNotify. The notification objects, the id and
 * saveFile are fields, so initNotify must run before updateNotify reuses what it built.
 * DataPreferences keeps the download-finished flag and, for jbzs.apk only, the saved path and
 * version.
 */
package cn.jb321.android.jbzs.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.util.BiJiaoVersionHaveSDPath;
import cn.jb321.android.jbzs.util.ConnectUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 通用升级服务
 */
public class UpdateNormalAppService extends IntentService {
	private String title;

	private String filename;

	private Notification mNotify;

	private NotificationManager mNotifyMgr;

	private RemoteViews mRemoteView;

	private IBinder mIBinder;

	/**
	 * Set for each intent in onHandleIntent and used by every notify, cancel and startForeground
	 * call, so each update replaces the same notification.
	 */
	private int DOWNLOAD_NOTIFY_ID;
	private NotificationCompat.Builder mBuilder;

	private String version;
	/**
	 * Set by beginDownloadApp, or nulled when the target escapes the jbzs folder; read to store
	 * the local path and by showErrorNotify to delete a partial file.
	 */
	private File saveFile;

	private DataPreferences df;

	/**
	 * Allows one retry after an IOException: it is true during the nested call, so a failure
	 * inside that call does not recurse again.
	 */
	private boolean mRetrying;

	public UpdateNormalAppService(String name) {
		super(name);
	}

	public UpdateNormalAppService() {
		super("UpdateNormalAppService");
	}

	Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Kept so the helpers below can fetch system services, resources and preferences through
		// the service.
		context = this;
		df = DataPreferences.getInstance(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * IntentService runs this on its worker thread one intent at a time, so the per-intent fields
	 * are overwritten by the next request.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// 取得请求参数
		String action = intent.getAction();
		if (action.equals("jb321.update.application.sd")) {

			String url = intent.getStringExtra("newapp_url");
			title = intent.getStringExtra("title");
			filename = intent.getStringExtra("name");
			version = intent.getStringExtra("version");
			// Without a "jbzs" extra the id is 128; with it, jbzs.apk gets one fixed id and any
			// other file gets another.
			if (TextUtils.isEmpty(intent.getStringExtra("jbzs"))) {
				DOWNLOAD_NOTIFY_ID = 128;
			} else if (filename.equals("jbzs.apk")) {
				DOWNLOAD_NOTIFY_ID = 0x100102;
			} else {
				DOWNLOAD_NOTIFY_ID = 0x100101;
			}

			// A missing or empty URL ends the request with no notification shown.
			if (url != null && url.length() > 0) {
				// 初始化notify
				initNotify(title);
				// 启动下载应用
				final boolean status = beginDownloadApp(url);
				if (status) {
					// Only the jbzs.apk download stores its path and version in preferences.
					if (filename.equals("jbzs.apk")) {
						df.setLOCALPATH(saveFile.getAbsolutePath());
						df.setLOCALVERSION(version);
					}
					removeNotify();
				} else {
					showErrorNotify();
				}
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Creates one LocalBinder lazily and returns the same one on later binds.
		return mIBinder = mIBinder == null ? new LocalBinder() : mIBinder;
	}

	public class LocalBinder extends Binder {

		public UpdateNormalAppService getService() {
			return UpdateNormalAppService.this;
		}
	}

	/**
	 * 发送消息
	 */
	public void sendMessenger(Messenger messenger, int what) {
		// A null messenger is skipped; the message carries only what, and a failed send is logged.
		if (messenger != null) {
			Message msg = new Message();
			msg.what = what;
			try {
				messenger.send(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开始下载应用
	 */
	private boolean beginDownloadApp(String url) {
		boolean isSccuess = false;
		// Cleared first and set true only after the read loop ends, so an interrupted download
		// leaves it false.
		df.setISDOWNLOAD_FINISHED(false);
		if (ConnectUtil.IsNetWorkAvailble(context)) {

			Log.i("wy", filename + "filename");

			File target = new File(BiJiaoVersionHaveSDPath.getSDPath() + "/jbzs/"
					+ filename);
			// Canonical paths stop a name such as "../x.apk" from writing outside the jbzs folder;
			// the false result leads to the error notification.
			if (!isInsideDir(new File(BiJiaoVersionHaveSDPath.getSDPath()
					+ "/jbzs"), target)) {
				saveFile = null;
				return false;
			}
			saveFile = target;
			saveFile.getParentFile().mkdirs();
			Log.i("wy", url + "url");

			BufferedInputStream bis = null;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			HttpURLConnection urlConn = null;
			try {
				urlConn = (HttpURLConnection) new URL(url).openConnection();
				bis = new BufferedInputStream(urlConn.getInputStream());
				// Filled from Content-Length, which is -1 when the server gives no length.
				int fileSize = -1;
				if (url != null) {
					fileSize = urlConn.getContentLength();
				}
				fos = new FileOutputStream(saveFile);
				bos = new BufferedOutputStream(fos);
				byte[] buf = new byte[1024];
				// 保存文件
				int size = bis.read(buf);
				int downFileSize = size;
				int smartPro = -1;
				// Each pass writes the last chunk, reads the next and recomputes the percent; with
				// fileSize 10240 and 1024-byte reads, downFileSize is 2048 after the second read,
				// so progress is 20.
				while (size != -1) {

					bos.write(buf, 0, size);

					size = bis.read(buf);

					downFileSize += size;
					int progress = downFileSize * 100 / fileSize;
					// The notification is posted only when the percent rises; otherwise the
					// network is checked and a lost connection ends the download with false and no
					// retry.
					if (smartPro < progress) {
						updateNotify(progress);
					} else {
						if (!ConnectUtil.IsNetWorkAvailble(context)) {
							bis.close();
							fos.close();
							bos.close();
							urlConn.disconnect();
							return false;
						}
					}
					smartPro = progress;
				}
				df.setISDOWNLOAD_FINISHED(true);
				bos.flush();
				bis.close();
				fos.close();
				bos.close();
				urlConn.disconnect();
				isSccuess = true;

				// Runs only after the streams are closed, so the installer sees the complete file.
				download(saveFile.getAbsolutePath());

			} catch (MalformedURLException e) {
				// A malformed URL deletes any partial file and returns false.
				if (saveFile != null && saveFile.exists()) {
					saveFile.delete();
				}
				e.printStackTrace();
			} catch (IOException e) {
				// Retries once while the network is up; the nested call opens a new connection and
				// rewrites the file from the start, and its result becomes this call's result.
				if (!mRetrying && ConnectUtil.IsNetWorkAvailble(context)) {
					mRetrying = true;
					if (beginDownloadApp(url)) {
						isSccuess = true;
					} else {
						isSccuess = false;
					}
					mRetrying = false;
				}
			}
		}
		return isSccuess;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The separator stops a sibling such as "/sd/jbzs2/a" matching base "/sd/jbzs"; a path
			// that cannot be resolved counts as outside.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public void download(String path) {
		// 安装apk
		DataPreferences.getInstance(context);

		// From Android 7.0 on the package goes to the installer through the FileProvider.
		AppInfoUtils.installApk(this, Uri.parse("file://" + path));
	}

	/**
	 * 初始化notify
	 */
	private void initNotify(String title) {
		// Fetched once and reused by the later notify and cancel calls.
		if (mNotifyMgr == null) {
			mNotifyMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Before Ice Cream Sandwich a custom RemoteViews layout is used; later versions use
		// NotificationCompat and run the service in the foreground.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mNotify = new Notification(android.R.drawable.stat_sys_download,
					getResources().getString(R.string.download_ing), 0);
			mNotify.flags |= Notification.FLAG_ONGOING_EVENT;
			mNotify.flags |= Notification.FLAG_NO_CLEAR;
			if (mRemoteView == null) {
				mRemoteView = new RemoteViews(context.getPackageName(),
						R.layout.dowload_notify_bar);
			}
			mRemoteView.setTextViewText(R.id.bar_title, title);
			mRemoteView.setProgressBar(R.id.bar_pg_download, 0, 0, false);
			mRemoteView.setTextViewText(R.id.bar_per, 0 + "%");

			mNotify.contentView = mRemoteView;
			PendingIntent contentIntent = PendingIntent.getActivity(context, 4,
					null, PendingIntent.FLAG_IMMUTABLE);
			mNotify.contentIntent = contentIntent;
			mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, mNotify);
		} else {
			if (mBuilder == null) {
				mBuilder = new NotificationCompat.Builder(context);
			}
			mBuilder.setTicker(getResources().getString(R.string.download_ing));
			mBuilder.setContentTitle(title);
			mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
			mBuilder.setContentText("0%");
			mBuilder.setAutoCancel(false);
			// The bar stays indeterminate until the first updateNotify switches it to a 0–100
			// scale.
			mBuilder.setProgress(0, 0, true);
			mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, mBuilder.build());
			// Uses the download id so the progress notification is the one bound to the foreground
			// service.
			startForeground(DOWNLOAD_NOTIFY_ID, mBuilder.getNotification());
		}
	}

	/**
	 * 更新下载进度条
	 */
	private void updateNotify(int progress) {
		// Must follow the same version branch as initNotify, which created mRemoteView or
		// mBuilder.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mRemoteView.setTextViewText(R.id.bar_per, progress + "%");
			mRemoteView.setProgressBar(R.id.bar_pg_download, 100, progress,
					false);
			mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, mNotify);
		} else {
			mBuilder.setContentText(progress + "%");
			mBuilder.setProgress(100, progress, false);
			mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, mBuilder.build());
		}

	}

	/**
	 * 删除下载进度条
	 */
	private void removeNotify() {
		// Clears the ready flag and cancels the progress notification by its id.
		df.setISREADLYDOWN(false);

		mBuilder.setAutoCancel(true);
		mNotifyMgr.cancel(DOWNLOAD_NOTIFY_ID);
	}

	private void showErrorNotify() {
		// Deletes the partial file, then posts the error under the same id, replacing the progress
		// notification.
		df.setISREADLYDOWN(false);
		if (saveFile != null && saveFile.exists()) {
			saveFile.delete();
		}
		if (mBuilder == null) {
			mBuilder = new NotificationCompat.Builder(context);
		}
		mBuilder.setTicker(getResources().getString(R.string.download_error));
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(getResources().getString(
				R.string.download_error));
		mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
		mBuilder.setAutoCancel(true);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, 4,
					null, PendingIntent.FLAG_IMMUTABLE);
			mBuilder.setContentIntent(contentIntent);

		}
		// Fetches the manager here if it has not been fetched yet.
		if (mNotifyMgr == null) {
			mNotifyMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mNotifyMgr.notify(DOWNLOAD_NOTIFY_ID, mBuilder.build());

	}

}
