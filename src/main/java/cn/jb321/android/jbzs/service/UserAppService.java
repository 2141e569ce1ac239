/*
 * Refreshes the app name and version stored for every package in report_app, using what
 * PackageManager reports now. onHandleIntent runs on the IntentService worker thread, one request
 * at a time. It records the refresh time when it finishes.
 */
package cn.jb321.android.jbzs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新全部应用：举报过的应用若仍装着，把本地记录里的应用名和版本换成当前装的，记下更新时间
 */
public class UserAppService extends IntentService {

	public UserAppService() {
		super("UserAppService");
	}

	public static void startUserAppService(Context context) {
		context.startService(new Intent(context, UserAppService.class));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SQLiteDatabase db = DBHelper.getInstance(this).getWritableDatabase();
		List<String> pkgs = new ArrayList<String>();
		// Packages are collected first and the cursor is closed before any update, so no update
		// runs on report_app while a query over it is still open.
		Cursor cursor = db.rawQuery("select distinct app_pkg from report_app", null);
		while (cursor.moveToNext()) {
			pkgs.add(cursor.getString(0));
		}
		cursor.close();
		PackageManager pm = getPackageManager();
		for (String pkg : pkgs) {
			try {
				PackageInfo info = pm.getPackageInfo(pkg, 0);
				String name = info.applicationInfo.loadLabel(pm).toString();
				// versionName is what goes into app_vcode; every row of the same package is
				// updated together.
				db.execSQL("update report_app set app_name=?,app_vcode=? where app_pkg=?",
						new Object[] { name, info.versionName, pkg });
			} catch (PackageManager.NameNotFoundException e) {
				// 已卸载的应用保留举报时的信息
			}
		}
		// Set even when no package was updated or none is installed any more.
		DataPreferences.getInstance(this).setUserappTime(System.currentTimeMillis());
	}
}
