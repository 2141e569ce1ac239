/*
 * Keeps two SQLite tables reached through DBHelper: report_app, with one row per reported app and
 * its processing state, and report_app_already, which stores package and sid pairs. addItem
 * inserts a report row. modifyRecord moves a row forward using a ChuLiJinDuItem; from it, it
 * derives the state text, a sortable numeric update time and the read flag. getallRecord and
 * getAllinfo read the rows back with higher states and newer updates first. selectSids collects
 * the sids whose int_state is not 3. Each method fetches its own database handle, and some of them
 * close it before returning.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.db.domain.AppAlreadyItem;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.http.domain.ChuLiJinDuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields, so instances hold no state, and every call goes straight to the database that
 * DBHelper returns for the given context.
 */
public class ReportAppDao {

	public void addItem(Context context, AppInfo appInfo) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		// The column list and the 18 placeholders are paired by position, so a column added here
		// needs a placeholder and a value at the same index in the bind array below.
		String sql = "insert into report_app (telnum" + ",app_name" + ",app_size"
				+ ",app_vcode" + ",app_pkg" + ",date" + ",sort" + ",app_md5"
				+ ",app_sid" + ",app_state" + ",int_state" + ",app_rpdate"
				+ ",app_update" + ",app_strupdate" + ",app_descr"
				+ ",app_sign" + ",app_substatedes" + ",isread"
				+") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		mDb.execSQL(sql, new Object[] { 
				appInfo.getNumber(), 
				appInfo.getAppName(),
				appInfo.getSize(), 
				appInfo.getVersion(), 
				appInfo.getAppPkg(),
				appInfo.getDate(), 
				appInfo.getSort(),
				appInfo.getAppMD5(), 
				appInfo.getSid(),
				appInfo.getAppState(), 
				appInfo.getIntState(), 
				appInfo.getRpDate(),
				appInfo.getUpdateDate(), 
				appInfo.getStrupdateDate(),
				appInfo.getDescr(), 
				appInfo.getAppsign(),
				appInfo.getAppSubstatedes(), 
				appInfo.getIsRead() });
	}

	public void delete(Context context, String sid) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		// Removes every report_app row carrying this sid; if none match, nothing happens and no
		// error is raised.
		String sql = "delete from report_app where app_sid=?";
		mDb.execSQL(sql, new Object[] { sid });

	}

	public List<AppInfo> getallRecord(Context context) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getReadableDatabase();
		List<AppInfo> list = new ArrayList<AppInfo>();
		// Rows sort by int_state first, so a higher state number comes earlier, and within one
		// state by app_update descending, which puts the newest update first because modifyRecord
		// stores it as a digits-only number.
		String sql = "select * from report_app order by int_state desc,app_update desc";
		Cursor cursor = mDb.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AppInfo appInfo = new AppInfo();
				String appname = cursor.getString(cursor.getColumnIndex("app_name"));
				String appsize = cursor.getString(cursor.getColumnIndex("app_size"));
				String appversion = cursor.getString(cursor.getColumnIndex("app_vcode"));
				String number = cursor.getString(cursor.getColumnIndex("telnum"));
				String apppkg = cursor.getString(cursor.getColumnIndex("app_pkg"));
				String date = cursor.getString(cursor.getColumnIndex("date"));
				String sort = cursor.getString(cursor.getColumnIndex("sort"));
				String appmd5 = cursor.getString(cursor.getColumnIndex("app_md5"));
				String sid = cursor.getString(cursor.getColumnIndex("app_sid"));
				String appstate = cursor.getString(cursor.getColumnIndex("app_state"));
				int intstate = cursor.getInt(cursor.getColumnIndex("int_state"));
				String rpdate = cursor.getString(cursor.getColumnIndex("app_rpdate"));
				// app_update is read as a long to match the number written by modifyRecord through
				// getlongtime; rows added by addItem keep whatever value the AppInfo carried.
				Long updatedate = cursor.getLong(cursor.getColumnIndex("app_update"));
				String descr = cursor.getString(cursor.getColumnIndex("app_descr"));
				String appsign = cursor.getString(cursor.getColumnIndex("app_sign"));
				String substatedes = cursor.getString(cursor.getColumnIndex("app_substatedes"));
				int isread = cursor.getInt(cursor.getColumnIndex("isread"));
				appInfo.setAppName(appname);
				appInfo.setSize(appsize);
				appInfo.setVersion(appversion);
				appInfo.setNumber(number);
				appInfo.setAppPkg(apppkg);
				appInfo.setDate(date);
				appInfo.setSort(sort);
				appInfo.setAppMD5(appmd5);
				appInfo.setSid(sid);
				appInfo.setAppState(appstate);
				appInfo.setIntState(intstate);
				appInfo.setRpDate(rpdate);
				appInfo.setUpdateDate(updatedate);
				appInfo.setDescr(descr);
				appInfo.setAppsign(appsign);
				appInfo.setAppSubstatedes(substatedes);
				appInfo.setIsRead(isread);
				 
				list.add(appInfo);
			}
			cursor.close();
		}
		return list;
	}
	/**
	 * Returns the open cursor with the same ordering as getallRecord, so the caller owns it and
	 * must close it.
	 */
	public Cursor getAllinfo(Context context){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		String sql = "select * from report_app order by int_state desc,app_update desc";
		Cursor cursor=mDb.rawQuery(sql, null);
		return cursor;
		
		
	}
	public boolean isNotRead(Context context,int isread){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		// Builds the match value from the resource string R.string.dealed, which is the same text
		// getstatelevel stores for state 3, so only rows that modifyRecord marked as state 3 and
		// that still have isread 0 match.
		String sql="select * from report_app where isread='"+0+"' and app_state='"+context.getResources().getString(R.string.dealed)+"'";
		Cursor cursor=mDb.rawQuery(sql, null);
		// Any single matching row is enough to return true; the cursor is closed on this path
		// before returning.
		if(cursor!=null&&cursor.getCount()>0){
			cursor.close();
			return true;
		}
		
		mDb.close();	
			return false;
		
	}
	
	public void modifyRecord(Context context,ChuLiJinDuItem item,String sid,int isRead) {
		SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
		ContentValues value = new ContentValues();
		// With no progress item, only the isread flag of the row with this sid changes and every
		// other column is left as it was.
		if (item == null) {
			value.put("isread", isRead);
			mDb.update("report_app", value, "app_sid=?",new String[] { sid });
		} else {
			value.put("app_strupdate", item.getDate());
			// The numeric form of the same date string lets getallRecord sort by time without
			// parsing dates.
			value.put("app_update", getlongtime(item.getDate()));
			value.put("app_state", getstatelevel(context, item.getState()));
			value.put("int_state", item.getState());
			// state 3: report has been dealt with
			if (item.getState() == 3) {
				DataPreferences dp = DataPreferences.getInstance(context);
				dp.computeDEALED_NUMBER(true);
				dp.setInReport(false);
			}
			value.put("app_substate", item.getSubstate());
			value.put("app_substatedes",item.getSubstatedesc());
			value.put("isread", isRead);
			mDb.update("report_app", value, "app_sid=?",new String[] { sid });
			
		}
		mDb.close();
	}

	public Map<String, Integer> selectSids(Context context) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		Map<String, Integer> list = new LinkedHashMap<String, Integer>();
		// Ascending app_rpdate order matters because the LinkedHashMap keeps insertion order, so
		// callers iterate sids from the earliest report date.
		String sql = "select *from report_app order by app_rpdate asc";
		Cursor cursor = mDb.rawQuery(sql, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int appSubstate = cursor.getInt(cursor.getColumnIndex("int_state"));
				String sid = cursor.getString(cursor.getColumnIndex("app_sid"));
				// State 3 rows are left out, so the map holds only reports still at state 1, 2 or
				// another value; a repeated sid keeps its first position but takes the later row's
				// state.
				if (appSubstate != 3)
					list.put(sid, appSubstate);
			}
			cursor.close();
		}
		mDb.close();
		return list;
	}

	/**
	 * Removes spaces, dashes and colons and parses what remains. For example, a value of the form
	 * yyyy-MM-dd HH:mm:ss becomes the 14-digit number yyyyMMddHHmmss. A null or empty input gives
	 * 0, and any other leftover character makes Long.parseLong throw NumberFormatException.
	 */
	private long getlongtime(String time) {
		long longtime = 0;
		if (null != time && !"".equals(time)) {
			if(time.contains(" ")){
				time = time.replaceAll(" ", "");
			}
			if(time.contains("-")){
				time = time.replaceAll("-", "");
			}
			if(time.contains(":")){
				time = time.replaceAll(":", "");
			}
			longtime = Long.parseLong(time);
		}
		return longtime;
	}

	/**
	 * Maps state 1, 2 and 3 to the undeal, dealing and dealed strings; any other value, including
	 * 0, falls back to undeal.
	 */
	private String getstatelevel(Context context, int state) {
		String statelevel = "";
		switch (state) {
		case 1:
			statelevel = context.getString(R.string.undeal);
			break;
		case 2:
			statelevel = context.getString(R.string.dealing);
			break;
		case 3:
			statelevel = context.getString(R.string.dealed);
			break;
		default:
			statelevel = context.getString(R.string.undeal);
			break;
		}
		return statelevel;
	}
	
	/**
	 * 增加已经上报成功的应用
	 */
	public void addAlreadyReportItem(Context context,AppAlreadyItem alreadyItem){
			SQLiteDatabase mDb = DBHelper.getInstance(context).getWritableDatabase();
			String sql = " insert into report_app_already (app_pkg,app_sid) values(?,?)";
			// Each call inserts a new pair; this method does not check whether the package or sid
			// is already present.
			mDb.execSQL(sql, new Object[] { alreadyItem.getAppPkg(), alreadyItem.getSid() });
	}
	

	/**
	 * 获取所有已上报成功的应用
	 */
	public Set<String> getAllAlreadyReports(Context context) {
		Set<String> result = new HashSet<String>();
		SQLiteDatabase mDb = DBHelper.getInstance(context).getReadableDatabase();
		// Only the sid column is selected, which is why index 0 is read below; the HashSet drops
		// duplicate sids.
		String sql = "select app_sid from report_app_already";
		Cursor cursor = mDb.rawQuery(sql, null);
		if (cursor != null) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
			cursor.close();
		}
		return result;

	}
	
	/**
	 * Scans every row of report_app_already and compares app_pkg exactly, returning on the first
	 * match; an empty table gives false.
	 */
	public boolean alreadyReported(Context context, String pkg) { 
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		Cursor cursor = mDb.query("report_app_already", null, null, null, null,null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("app_pkg"));
				if (str.equals(pkg)) {
					cursor.close();
					return true;
				}
			}
			cursor.close();
			return false;
		}
		return false;
	}
	
	/**
	 * Returns null rather than an empty list when report_app_already has no rows, so callers must
	 * check for null; otherwise it returns every app_pkg in table order, duplicates included.
	 */
	public List<String> alreadyReported(Context context) { 
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		List<String> list = null;
		Cursor cursor = mDb.query("report_app_already", null, null, null, null,null, null);
		if (cursor != null && cursor.getCount() > 0) {
			list = new ArrayList<String>();
			while (cursor.moveToNext()) {
				String str = cursor.getString(cursor.getColumnIndex("app_pkg"));
				list.add(str);
			}
			cursor.close();
			mDb.close();
			return list;
		}
		return list;
	}

}
