/*
 * Keeps a per-day usage counter in table ub. addItem adds one to the count for a (date,
 * activityname) pair, creating the row at 1 when none exists. getData reads every row back grouped
 * by date, and clearDB empties the table. All three go through the shared DBHelper instance, so
 * they act on the same database.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.http.domain.BehaviorData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/******************
 * 使用统计（表 ub）：每天每个页面、操作的次数
 */
public class UseDao {

	/** 给 date 这天的 text 记一次 */
	public void addItem(Context context, String date, String text) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		// This probe only checks whether a row for the pair exists; the count it selects is never
		// read.
		Cursor cursor = mDb.rawQuery("select count from ub where date=? and activityname=?",
				new String[] { date, text });
		boolean exists = cursor.moveToFirst();
		cursor.close();
		if (exists) {
			// The count is raised inside SQL, so the old value never has to be read into Java
			// first.
			mDb.execSQL("update ub set count=count+1 where date=? and activityname=?", new Object[] { date, text });
		} else {
			mDb.execSQL("insert into ub (date,activityname,count) values(?,?,1)", new Object[] { date, text });
		}
	}

	/** 按日期分组的全部记录 */
	public Map<String, List<BehaviorData>> getData(Context context) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getReadableDatabase();
		// A LinkedHashMap keeps the dates in the order the query returns them, which is ascending
		// by the date string.
		Map<String, List<BehaviorData>> data = new LinkedHashMap<String, List<BehaviorData>>();
		Cursor cursor = mDb.rawQuery("select date,activityname,count from ub order by date", null);
		while (cursor.moveToNext()) {
			List<BehaviorData> day = data.get(cursor.getString(0));
			if (day == null) {
				day = new ArrayList<BehaviorData>();
				data.put(cursor.getString(0), day);
			}
			day.add(new BehaviorData(cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		return data;
	}

	/** 上传成功后清空 */
	public static void clearDB(Context context) {
		DBHelper.getInstance(context).getWritableDatabase().execSQL("delete from ub");
	}
}
