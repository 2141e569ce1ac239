/*
 * Stores marked phone-number records in report_marknumber, where a record is identified by
 * destnumber together with ldtime. Both addItem overloads work as an upsert: getItem checks for
 * that pair, then either insert a row or pass everything to updateItem. getUnReportNumber and
 * getSRUnReportNumber read rows back as ReportNumber objects, filtered by the isreport or
 * srisReportsuccess flag. The UpdataBDMark, UpdataReportStatus and deleteReportNumberItem methods
 * match on destnumber alone, so they touch every row for that number. Exceptions in the add and
 * update paths are caught and printed instead of thrown.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.db.domain.ReportNumber;

import java.util.ArrayList;
import java.util.List;

public class ReportNumberMarkDao {
	
	

	/**
	 * On insert, reporttime is stamped with System.currentTimeMillis() instead of taking a value
	 * from the caller.
	 */
	public void addItem(Context context, String destnumber, String ldtime,
			String duration, String usernumber, String bdmark, int isreport,
			int srisreportsuccess, String report_status) {
		// 查询数据库是否已经存在着重复的数据
		try{
			SQLiteDatabase db = DBHelper.getWriteDatabase(context);
			// The duplicate check runs before the insert, so a second call with the same
			// destnumber and ldtime overwrites the existing row instead of adding another.
			boolean dbexist = getItem(destnumber, ldtime, db);
			if (!dbexist) {
				ContentValues cv = new ContentValues();
				cv.put("usernumber", usernumber);
				cv.put("destnumber", destnumber);
				cv.put("calltime", duration);
				cv.put("ldtime", ldtime);
				cv.put("bdmark", bdmark);
				cv.put("isreport", isreport);
				cv.put("srisReportsuccess", srisreportsuccess);
				cv.put("reporttime", System.currentTimeMillis());
				cv.put("report_status", report_status);
				db.insert("report_marknumber", null, cv);
			}else{
				updateItem(context,destnumber,ldtime,duration,usernumber,bdmark,isreport,srisreportsuccess,report_status);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	
	/**
	 * On a new row this overload stores the caller's reporttime. When the row already exists,
	 * updateItem sets reporttime to the current time, and the value passed here is not used.
	 */
	public void addItem(Context context, String destnumber, String ldtime,
			String duration, String usernumber, String bdmark, int isreport,
			int srisreportsuccess, String reporttime,String report_status) {
		// 查询数据库是否已经存在着重复的数据
			try{
				SQLiteDatabase db = DBHelper.getWriteDatabase(context);
				boolean dbexist = getItem(destnumber, ldtime, db);
				if (!dbexist) {
					ContentValues cv = new ContentValues();
					cv.put("usernumber", usernumber);
					cv.put("destnumber", destnumber);
					cv.put("calltime", duration);
					cv.put("ldtime", ldtime);
					cv.put("bdmark", bdmark);
					cv.put("isreport", isreport);
					cv.put("srisReportsuccess", srisreportsuccess);
					cv.put("reporttime", reporttime);
					cv.put("report_status", report_status);
					db.insert("report_marknumber", null, cv);
				}else{
					updateItem(context,destnumber,ldtime,duration,usernumber,bdmark,isreport,srisreportsuccess,report_status);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		
	}

	
	/**
	 * 判断数据库中是否存在
	 */
	public boolean getItem(String number,String ldtime,SQLiteDatabase db){
		boolean exist=false;
		// A row counts as present only when both destnumber and ldtime match; the same number at a
		// different ldtime is treated as a separate record.
		Cursor c = db.rawQuery("select * from report_marknumber where destnumber =? and ldtime = ? ", new String[]{number,ldtime});
		if (c != null && c.getCount() > 0 && c.moveToNext()) {
			// Prints the first column of the first matching row to standard output; the result
			// does not depend on it.
			System.out.println(c.getInt(0));
			exist =true;
			c.close();
		}else{
			c.close();
		}
		return exist;
		
	}
	
	
	/**
	 * 更新数据库
	 */
	public void updateItem(Context context, String destnumber, String ldtime,
			String duration, String usernumber, String bdmark, int isreport,
			int srisreportsuccess, String report_status) {
			try{
				SQLiteDatabase db = DBHelper.getWriteDatabase(context);
				ContentValues cv = new ContentValues();
				cv.put("usernumber", usernumber);
				cv.put("destnumber", destnumber);
				cv.put("calltime", duration);
				cv.put("ldtime", ldtime);
				cv.put("bdmark", bdmark);
				cv.put("report_status", report_status);
				cv.put("isreport", isreport);
				cv.put("srisReportsuccess", srisreportsuccess);
				cv.put("reporttime", System.currentTimeMillis());
				// The match uses the same destnumber and ldtime pair as getItem, so all rows
				// sharing that pair get the new values, and reporttime is always reset to now.
				String where ="destnumber =? and ldtime = ? ";
				String[] arg = new String[]{destnumber,ldtime};
				db.update("report_marknumber", cv, where, arg);
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	

	public List<ReportNumber> getUnReportNumber(Context context,
			String isReport) {
		SQLiteDatabase db = DBHelper.getWriteDatabase(context);
		// The flag is bound as a string argument and compared with the isreport column as stored.
		Cursor cursor = db.rawQuery("select * from report_marknumber where isreport =? ", new String[]{isReport});
		List<ReportNumber> list = null;
		// When no row matches, list stays null, so callers get null rather than an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<ReportNumber>();
			while (cursor.moveToNext()) {
				String usernumber = cursor.getString(cursor
						.getColumnIndexOrThrow("usernumber"));
				String destnumber = cursor.getString(cursor
						.getColumnIndexOrThrow("destnumber"));
				String calltime = cursor.getString(cursor
						.getColumnIndexOrThrow("calltime"));
				String ldtime = cursor.getString(cursor
						.getColumnIndexOrThrow("ldtime"));
				String report_status = cursor.getString(cursor
						.getColumnIndexOrThrow("report_status"));
				String bdmark = cursor.getString(cursor
						.getColumnIndexOrThrow("bdmark"));
				String isreport = cursor.getString(cursor
						.getColumnIndexOrThrow("isreport"));
				String srisreport = cursor.getString(cursor
						.getColumnIndexOrThrow("srisReportsuccess"));
				// reporttime is read as a long, which matches the millisecond value the first
				// addItem overload and updateItem write.
				Long reporttime = cursor.getLong(cursor
						.getColumnIndexOrThrow("reporttime"));
				ReportNumber reportNumber = new ReportNumber();
				reportNumber.setUsernumber(usernumber);
				reportNumber.setDestnumber(destnumber);
				reportNumber.setLdtime(ldtime);
				reportNumber.setCalltime(calltime);
				reportNumber.setBdmark(bdmark);
				reportNumber.setReport_status(report_status);
				reportNumber.setIsreport(isreport);
				reportNumber.setSrisreport(srisreport);
				reportNumber.setReporttime(reporttime);
				list.add(reportNumber);
			}
		}
		cursor.close();
		return list;
	}

	
	
	public List<ReportNumber> getSRUnReportNumber(Context context,
			String srIsReportSuccess) {
		SQLiteDatabase db = DBHelper.getWriteDatabase(context);
		// Works the same way as getUnReportNumber but filters on srisReportsuccess, and it also
		// returns null when nothing matches.
		Cursor cursor = db.rawQuery("select * from report_marknumber where srisReportsuccess =? ", new String[]{srIsReportSuccess});
		List<ReportNumber> list = null;
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<ReportNumber>();
			while (cursor.moveToNext()) {
				String usernumber = cursor.getString(cursor
						.getColumnIndexOrThrow("usernumber"));
				String destnumber = cursor.getString(cursor
						.getColumnIndexOrThrow("destnumber"));
				String calltime = cursor.getString(cursor
						.getColumnIndexOrThrow("calltime"));
				String ldtime = cursor.getString(cursor
						.getColumnIndexOrThrow("ldtime"));
				String report_status = cursor.getString(cursor
						.getColumnIndexOrThrow("report_status"));
				String bdmark = cursor.getString(cursor
						.getColumnIndexOrThrow("bdmark"));
				String isreport = cursor.getString(cursor
						.getColumnIndexOrThrow("isreport"));
				String srisreport = cursor.getString(cursor
						.getColumnIndexOrThrow("srisReportsuccess"));
				Long reporttime = cursor.getLong(cursor
						.getColumnIndexOrThrow("reporttime"));
				ReportNumber reportNumber = new ReportNumber();
				reportNumber.setUsernumber(usernumber);
				reportNumber.setDestnumber(destnumber);
				reportNumber.setLdtime(ldtime);
				reportNumber.setCalltime(calltime);
				reportNumber.setBdmark(bdmark);
				reportNumber.setReport_status(report_status);
				reportNumber.setIsreport(isreport);
				reportNumber.setSrisreport(srisreport);
				reportNumber.setReporttime(reporttime);
				list.add(reportNumber);
			}
		}
		cursor.close();
		return list;
	}
	
	
	
	
	/**
	 * 根據上報的destnumber,更新数据库中对应的标记
	 */
	
	public void UpdataBDMark(Context mContext, String destnumber, String bdmark)  
	{
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(mContext);
	    // Every row with this destnumber gets the new bdmark, whatever its ldtime.
	    String sql = "update report_marknumber set bdmark =? where destnumber=?";
	    mDb.execSQL(sql, new Object[] { bdmark, destnumber });
	    mDb.close();
	}
	
	
	/**
	 * 跟新 report_marknumber 数据库中的状态值
	 */
	public void UpdataReportStatus(Context mContext,String destnumber,String revalue){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(mContext);
	    // As with the bdmark update, report_status changes on all rows for the number, not just
	    // one ldtime.
	    String sql = "update report_marknumber set report_status =? where destnumber=?";
	    mDb.execSQL(sql, new Object[] { revalue, destnumber });
	    mDb.close();
	    
	}
	/**
	 * 删除标记数据
	 */
	public void deleteReportNumberItem(Context mContext,String destnumber){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(mContext);
	    // Deletes every record for the number across all ldtime values.
	    String sql = "delete from report_marknumber where destnumber=?";
	    mDb.execSQL(sql, new Object[] { destnumber });
	    mDb.close();
	}

}
