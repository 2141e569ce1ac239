/*
 * Checks the server for a newer build of this app when handed the self-update action and a network
 * is available. It then either downloads the APK in the background over Wi-Fi or posts a
 * notification instead. onCreate must run first: it fills the context, notifier, running version,
 * preferences and broadcast intent that onHandleIntent reads. Download threads started from
 * onHandleIntent share the res field and the preferences with it. downLoadFile records the APK
 * path and sets the download-finished flag only after the whole body has been written, and the
 * callers test that flag before offering an install.
 */
package cn.jb321.android.jbzs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.http.Update;
import cn.jb321.android.jbzs.http.request.UpdateRequest;
import cn.jb321.android.jbzs.http.respone.UpdateRespone;
import cn.jb321.android.jbzs.util.BiJiaoVersionHaveSDPath;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.view.ShowNotify;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends IntentService {
	/**
	 * Running app version from JsonJBUtil, compared with the server's version to decide whether an
	 * update exists.
	 */
	private String version;
	private DataPreferences df;
	Context context;

	private ShowNotify sb;

	/**
	 * Latest server response; the background download threads read it after onHandleIntent has
	 * returned, so a later intent that replaces it changes what they see.
	 */
	private UpdateRespone res;

	/**
	 * Broadcast with the news action, built once in onCreate and sent whenever a newer version is
	 * found.
	 */
	private Intent intent_updateNews;

	public UpdateAppService(String name) {
		super(name);
	}

	public UpdateAppService() {
		super("UpdateAppService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// 取得请求参数
		String action = intent.getAction();

		// context is set in onCreate, which the IntentService lifecycle runs before any intent is
		// handled.
		if ("jb321.update.application.selfe".equals(action)
				&& ConnectUtil.IsNetWorkAvailble(context)) {
			res = new Update().getResponeObject(context,
					new UpdateRequest(context));
			// Only a response with result 0 is acted on; anything else leaves the preferences
			// untouched.
			if (res != null && res.result == 0) {

				// The server version is stored even when there is no new version, before the early
				// return below.
				df.setSERVERVERSION(res.getNewversion());

				// 服务器上应用无变化
				if (!res.hasNewVersion()) {
					return;
				}

				// An empty title or content means nothing is shown or downloaded.
				if ("".equals(res.getTitle()) || "".equals(res.getContent())) {

				} else {

					// A positive comparison of the running version against the server version is
					// what triggers the update handling.
					if (BiJiaoVersionHaveSDPath.BiJiaoBanBenHao(version,
							res.getNewversion()) > 0) {
						df.setEnterAboutActivity(false);
						// 有更新 ，发广播到首页
						if (intent_updateNews != null) {
							sendBroadcast(intent_updateNews);
						}
						// On Wi-Fi the APK is fetched automatically; otherwise the user only gets
						// a notification.
						if (isWiFiActive()) {
							// An empty stored local version means no APK has yet been recorded as
							// downloaded.
							if ("".equals(df.getLOCALVERSION())) {
								new Thread() {
									public void run() {
										if (downLoadFile(res.getUrl())) {
											LogUtil.DLYL(">>>>>>000>>>UpdateAppService--thread over--df.isDOWNLOAD_FINISHED():"+df.isDOWNLOAD_FINISHED());
											File file = new File(
													df.getLOCALPATH());
											// Both checks are needed, because downLoadFile sets
											// the finished flag only after reading the stream to
											// its end.
											if (file.exists()
													&& df.isDOWNLOAD_FINISHED()) {
												df.setLOCALVERSION(res
														.getNewversion());
												sb.showUpDate(res.getTitle(),
														res.getContent());

												df.setUPDATECONTENT(res
														.getContent());
												df.setUPDATITLE(res.getTitle());
											}
										} else {
											// A failed download removes the partial APK so a later
											// run does not offer it for install.
											File file = new File(
													df.getLOCALPATH());
											if (file.exists()) {
												file.delete();
											}
										}
									}
								}.start();

							} else if (BiJiaoVersionHaveSDPath
									.BiJiaoBanBenHao(df.getLOCALVERSION(),
											res.getNewversion()) > 0
									&& !df.isDOWNLOAD_FINISHED()) {
								new Thread() {
									public void run() {
										if (downLoadFile(res.getUrl())) {

											df.setLOCALVERSION(res
													.getNewversion());
											File file = new File(
													df.getLOCALPATH());
											if (file.exists()) {
												df.setLOCALVERSION(res
														.getNewversion());
												sb.showUpDate(res.getTitle(),
														res.getContent());

												df.setUPDATECONTENT(res
														.getContent());
												df.setUPDATITLE(res.getTitle());
											}
										} else {
											File file = new File(
													df.getLOCALPATH());
											if (file.exists()) {
												file.delete();
											}
										}
									}
								}.start();

							} else {
								// Otherwise the stored APK is current or complete, so the update
								// prompt is shown again if the file is still there.
								File file = new File(df.getLOCALPATH());
								if (file.exists()) {
									df.setLOCALVERSION(res.getNewversion());
									sb.showUpDate(res.getTitle(),
											res.getContent());

									df.setUPDATECONTENT(res.getContent());
									df.setUPDATITLE(res.getTitle());
								}
							}
						} else {
							// Without Wi-Fi nothing is downloaded; the fixed APK path is still
							// recorded so later checks look in the same place.
							File file = new File(BiJiaoVersionHaveSDPath
									.getSDPath() + "/jbzs/jbzs.apk");
							df.setLOCALPATH(file.getAbsolutePath());
							// A comparison of 0 means the stored APK matches the server version,
							// so it can be offered for install directly; otherwise the
							// notification carries the URL for a download.
							if (file.exists()
									&& BiJiaoVersionHaveSDPath.BiJiaoBanBenHao(
											df.getLOCALVERSION(),
											res.getNewversion()) == 0) {
								sb.showUpDate(res.getTitle(), res.getContent());

								df.setUPDATECONTENT(res.getContent());
								df.setUPDATITLE(res.getTitle());
							} else {
								sb.showNewDownloadNotify(res.getUrl(),
										res.getTitle(), res.getContent(),
										res.getNewversion());

								df.setUPDATECONTENT(res.getContent());
								df.setUPDATITLE(res.getTitle());
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Scans every network for one whose type name is "WIFI" and is connected; returns false when
	 * the manager or the array is null. downLoadFile calls this for every chunk.
	 */
	public boolean isWiFiActive() {
		boolean isAvailble = false;
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMan != null) {
			NetworkInfo[] info = conMan.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						isAvailble = true;
						break;
					}
				}
			}
		}
		return isAvailble;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		sb = ShowNotify.getInstance(context);
		version = JsonJBUtil.getVersion(context);
		df = DataPreferences.getInstance(context);
		intent_updateNews = new Intent();
		intent_updateNews
				.setAction("cn.jb321.android.jbzs.activity.news");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Always writes to <sd>/jbzs/jbzs.apk, overwriting any earlier file, and records that path and
	 * a cleared finished flag before any network access.
	 */
	protected boolean downLoadFile(String httpUrl) {
		FileOutputStream is = null;
		HttpURLConnection conn = null;
		InputStream input = null;
		// 下载文件
		File tmpFile = new File(BiJiaoVersionHaveSDPath.getSDPath()
				+ "/jbzs");
		if (!tmpFile.exists()) {
			tmpFile.mkdir();
		}
		final File apkFile = new File(tmpFile.getAbsolutePath() + "/" + "jbzs.apk");

		df.setLOCALPATH(apkFile.getAbsolutePath());
		df.setISDOWNLOAD_FINISHED(false);
		try {

			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			input = conn.getInputStream();

			is = new FileOutputStream(apkFile);

			byte[] buffer = new byte[4096];
			int len = 0;
			conn.connect();
			// Only HTTP 200 counts as success; any other code returns false with the flag still
			// cleared.
			if (conn.getResponseCode() == 200) {
				while ((len = input.read(buffer)) != -1) {
					if (input != null && len > 0) {
						// Each 4096-byte chunk rechecks the network and Wi-Fi, so dropping to
						// mobile data mid-download aborts with false and the caller deletes the
						// file.
						if (ConnectUtil.IsNetWorkAvailble(context)
								&& isWiFiActive()) {
							is.write(buffer, 0, len);
						} else {
							return false;
						}
					} else {
						break;
					}
				}

				// Reached only after read returns -1, so the flag marks a complete body.
				df.setISDOWNLOAD_FINISHED(true);
				conn.disconnect();
				is.close();
				input.close();
			} else {
				return false;
			}

		} catch (Exception e) {
			// Any exception deletes the partial APK before reporting failure.
			if (apkFile.exists())
				apkFile.delete();
			return false;
		} finally {
			// The streams are closed on every path; an IOException while closing turns even a
			// finished download into false.
			try {
				if (conn != null) {
					conn.disconnect();
				}
				if (is != null) {
					is.close();
				}

				if (input != null) {
					input.close();
				}

			} catch (IOException e) {

				return false;
			}

		}
		return true;
	}

}
