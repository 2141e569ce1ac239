/*
 * Stores and reads report records in the report_numberInfo table, keyed by the destnumber column.
 * addItem works as an upsert: it asks getItem whether a row exists, then either inserts one or
 * hands off to updateItem. updateSid rewrites a row, and when the new checkalready value is 3 it
 * also updates DataPreferences. getBjinfo reads rows back into NumberInfo objects, and two delete
 * methods remove rows by number.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.db.domain.NumberInfo;

import java.util.ArrayList;
import java.util.List;

public class NumberInfoDao {
	/*** 添加 ***/
	public void addItem(Context context, String destnumber, String reporttime,String numberstate, String bdmark,
			String sid,int ischecked,int checkalready, String report_status) {
		// Any exception from the lookup, insert or update is printed and swallowed, so callers get
		// no signal that the write did not happen.
		try {
			SQLiteDatabase db = DBHelper.getWriteDatabase(context);
			// Choosing between insert and update by whether this destnumber already exists keeps
			// one row per number for writes made through this method.
			if (!getItem(destnumber, db)) {
				ContentValues cv = new ContentValues();
				cv.put("destnumber", destnumber);
				cv.put("reporttime", reporttime);
				cv.put("numberstate", numberstate);
				cv.put("bdmark", bdmark);
				cv.put("sid", sid);
				cv.put("ischecked", ischecked);
				cv.put("checkalready", checkalready);
				cv.put("report_status", report_status);
				db.insert("report_numberInfo",null, cv);
				
			} else {
				updateItem(context, destnumber, reporttime, numberstate, bdmark,sid, ischecked, checkalready, report_status);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 更新表 ****/
	private void updateItem(Context context, String destnumber,String reporttime, String numberstate,
			String bdmark,String sid,int ischecked,int checkalready, String report_status) {
		try {
			SQLiteDatabase db = DBHelper.getWriteDatabase(context);
			ContentValues cv = new ContentValues();
			cv.put("destnumber", destnumber);
			cv.put("reporttime", reporttime);
			cv.put("numberstate", numberstate);
			cv.put("bdmark", bdmark);
			cv.put("sid", sid);
			cv.put("ischecked", ischecked);
			cv.put("checkalready", checkalready);
			cv.put("report_status", report_status);
			// The row is matched on destnumber, which is also in cv, so the key column is
			// rewritten with the same value.
			String whereClause = "destnumber =? ";
			String[] whereArgs = { destnumber };
			db.update("report_numberInfo", cv, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*** 数据库查询 ***/
	public boolean getItem(String number, SQLiteDatabase db) {
		// Returns true only when the query gives at least one row. A zero count or a failed move
		// gives false, and the first column of the found row is printed to standard output first.
		boolean flag = true;
		Cursor cursor = db.rawQuery("select * from report_numberInfo where destnumber = ? ", new String[] { number });
		if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToNext()) {
			cursor.close();
			return false;
		}
		System.out.println(cursor.getInt(0));
		cursor.close();
		return flag;
	}
	/*** 删除号码 ***/
	public void delete(Context context,String sid) {	
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		// The sid argument is compared with the destnumber column, not with the sid column.
		String sql = "delete from report_numberInfo where destnumber=?";
		mDb.execSQL(sql, new Object[] { String.valueOf(sid) });
	}
	
	/***更新操作***/
	public void updateSid(Context context,NumberInfo item,String sid,int checkalready) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		// With no item, only checkalready changes, on the row whose destnumber equals sid.
		if(item==null){
			cv.put("checkalready", checkalready);
			mDb.update("report_numberInfo", cv, "destnumber=?", new String[] { sid });
		}else{

		// In this branch the row is found by destnumber equal to sid, and destnumber is then set
		// from item.getNumber(), so the row can be given a different number.
		cv.put("destnumber", item.getNumber());
		cv.put("reporttime", item.getReportTime());
		cv.put("numberstate", item.getNumberState());
		cv.put("bdmark", item.getBdmark());
		cv.put("report_status", item.getReport_status());
		cv.put("sid", sid);
		cv.put("ischecked", item.getIschecked());
		cv.put("checkalready", item.getCheckAlready());
		if(item.getCheckAlready()==3){
			//批量处理完毕
			DataPreferences dp = DataPreferences.getInstance(context);
			dp.computeDEALED_NUMBER(true);
			dp.setInReport(false);
		}
		mDb.update("report_numberInfo", cv, "destnumber=?", new String[] { sid });
		}
		// The handle from DBHelper.getInstance is closed after either branch.
		mDb.close();
		
	}
	
	public List<NumberInfo> getBjinfo(Context context,String number) {
		List<NumberInfo> list  = null;
		NumberInfo info=null;
		Cursor cursor = DBHelper.getWriteDatabase(context).rawQuery("select * from report_numberInfo where destnumber =?", new String[]{number});
		// With a null or empty cursor, list stays null and null is returned; callers must check
		// for it.
		if (cursor != null&& cursor.getCount() > 0) {
			list = new ArrayList<NumberInfo>();
			info = new NumberInfo();
		}
		// Columns are looked up by name, so the column order of select * does not matter.
		while (cursor.moveToNext()) {
			int checkalready = cursor.getInt(cursor.getColumnIndexOrThrow("checkalready"));
			int ischecked = cursor.getInt(cursor.getColumnIndexOrThrow("ischecked"));
			String destnumber = cursor.getString(cursor.getColumnIndexOrThrow("destnumber"));
			String reporttime = cursor.getString(cursor.getColumnIndexOrThrow("reporttime"));
			String numberstate = cursor.getString(cursor.getColumnIndexOrThrow("numberstate"));
			String bdmark = cursor.getString(cursor.getColumnIndexOrThrow("bdmark"));
			String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
			String sid = cursor.getString(cursor.getColumnIndexOrThrow("sid"));
			// The single NumberInfo created above is refilled from each row and added again each
			// time.
			info.setBdmark(bdmark);
			info.setReport_status(report_status);
			info.setCheckAlready(checkalready);
			info.setIschecked(ischecked);
			info.setNumber(destnumber);
			info.setReportTime(reporttime);
			info.setNumberState(numberstate);
			info.setIschecked(ischecked);
			info.setSid(sid);
			list.add(info);
		}
		cursor.close();
		return list;
		
	}
	
	
	/**
	 * 删除举报单个号码
	 */
	public void deleteReportNumberItem(Context context,String destnumber) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		String sql = "delete from report_numberInfo where destnumber=?";
		mDb.execSQL(sql, new Object[] { String.valueOf(destnumber) });
		// Unlike delete, this method closes the database after running the statement.
		mDb.close();
	}

}
