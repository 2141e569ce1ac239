/*
 * Stores and reads reported SMS records in two SQLite tables: report_record, with rows matched by
 * sid that hold content, status and a read flag, and reported, a plain list of message ids. Each
 * public method opens the database through DBHelper.getWriteDatabase and runs one statement; most
 * close it before returning, but setAllinfo leaves it open because it hands back a live Cursor.
 * Status updates arrive as ChuLiJinDuItem objects in updateSid. There the item's date becomes a
 * sortable long and its numeric state becomes a localized label, so the integer intstate and the
 * text smsState are always written together.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.http.domain.ChuLiJinDuItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; each call opens its own database handle from the Context it is given.
 */
public class ReportSmsDao {


	/**
	 * The Context passed here is ignored; every method takes its own Context instead.
	 */
	public ReportSmsDao(Context context) {
	}

	/**
	 * Returns every report_record row whose sid matches, in the order SQLite returns them, or an
	 * empty list when none match. The sid set on each SmsInfo is the argument rather than a column
	 * read, and substatedesc is not read here, unlike selectAll.
	 */
	public List<SmsInfo> selectItem(Context context, String sid) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		List<SmsInfo> list = new ArrayList<SmsInfo>();
		Cursor cur = mDb.query("report_record", null, "sid=?", new String[] { sid },
				null, null, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				SmsInfo info = new SmsInfo();
				String number = cur
						.getString(cur.getColumnIndex("number"));
				String content = cur.getString(cur.getColumnIndex("smscontent"));
				String id = cur.getString(cur.getColumnIndex("msg_id"));
				String smsState = cur.getString(cur.getColumnIndex("smsState"));
				String smsSubstate = cur.getString(cur.getColumnIndex("smsSubstate"));
				Long smsStateDate = cur.getLong(cur.getColumnIndex("longupdatetime"));
				int checkAlready=cur.getInt(cur.getColumnIndex("checkAlready"));
				String updof_date = cur.getString(cur.getColumnIndex("updatetime"));
				String rp_date = cur.getString(cur.getColumnIndex("reporttime"));
				int intstate=cur.getInt(cur.getColumnIndex("intstate"));
				
				info.setNumber(number);
				info.setReportTime(rp_date);
				info.setUpdateTime(updof_date);
				info.setContent(content);
				info.setId(id);
				info.setSid(sid);
				info.setSmsState(smsState);
				info.setSmsStateDate(smsStateDate);
				info.setSmsSubstate(smsSubstate);
				info.setCheckAlready(checkAlready);
				info.setIntstate(intstate);
				
				list.add(info);
			}
			cur.close();
		}
		mDb.close();
		return list;
	}
	
	
/**
 * True when at least one row is still unread (checkAlready '0') and in the finished state.
 * smsState holds the label getstatelevel wrote from R.string.dealed, so the match compares against
 * the current locale's text of that label.
 */
public boolean isReadlyLook(Context context){
	boolean is=false;
	SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
	String sql="select * from report_record where checkAlready='0' and smsState='"+context.getResources().getString(R.string.dealed)+"'";
	Cursor cur = mDb.rawQuery(sql, null);
	if (cur != null && cur.getCount() > 0) is=true;
	return is;
}
	
	/**
	 * Maps each sid to its intstate, skipping rows whose intstate is 3. The LinkedHashMap keeps
	 * the ascending reporttime order. If a sid appears twice, the later row's state replaces the
	 * value but the sid keeps its first position. Example: rows (a,1), (b,3), (a,2) in time order
	 * give {a=2}.
	 */
	public Map<String, Integer> selectSids(Context context){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		Map<String,Integer> map = new LinkedHashMap<String,Integer>();
		String sql="select *from report_record order by reporttime asc";
		Cursor cur = mDb.rawQuery(sql, null);
		if (cur != null && (cur.getCount() > 0)) {
			while (cur.moveToNext()) {
				int intstate=cur.getInt(cur.getColumnIndex("intstate"));
				String sid=cur.getString(cur.getColumnIndex("sid"));
				if(intstate!=3)map.put(sid,intstate);
			}
			cur.close();
		}
		mDb.close();
		return map;
	}

	/**
	 * Returns the msg_id of every row in the reported table, or null rather than an empty list
	 * when the table has no rows, so callers need a null check.
	 */
	public List<String> selectIsReported(Context context) {
		List<String> list = null;
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		Cursor cur = mDb.query("reported", null, null, null, null, null, null);
		if (cur != null && cur.getCount() > 0) {
			list = new ArrayList<String>();
			while (cur.moveToNext()) {
				String id = cur.getString(cur.getColumnIndex("msg_id"));
				list.add(id);
			}
			cur.close();
			mDb.close();
		}
		return list;

	}
	
	/**
	 * Returns a live Cursor over all report_record rows, highest intstate first and then newest
	 * longupdatetime. The database is left open so the cursor can still be read, and closing the
	 * cursor falls to the caller.
	 */
	public Cursor setAllinfo(Context context){
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		synchronized (mDb) {
		String sql="select * from report_record order by intstate desc,longupdatetime desc";
		Cursor cur = mDb.rawQuery(sql, null);
			return cur;
		}
	}

	/**
	 * Builds the same ordering as setAllinfo into SmsInfo objects, this time including
	 * substatedesc; a row at state 3 sorts ahead of rows at states 1 and 2.
	 */
	public List<SmsInfo> selectAll(Context context) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		List<SmsInfo> list = new ArrayList<SmsInfo>();
		String sql="select * from report_record order by intstate desc,longupdatetime desc";
		Cursor cur = mDb.rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				SmsInfo info = new SmsInfo();
				String number = cur
						.getString(cur.getColumnIndex("number"));
				String content = cur.getString(cur.getColumnIndex("smscontent"));
				String sid = cur.getString(cur.getColumnIndex("sid"));
				String id = cur.getString(cur.getColumnIndex("msg_id"));
				String smsState = cur.getString(cur.getColumnIndex("smsState"));
				String smsSubstate = cur.getString(cur.getColumnIndex("smsSubstate"));
				Long smsStateDate = cur.getLong(cur.getColumnIndex("longupdatetime"));
				int checkAlready=cur.getInt(cur.getColumnIndex("checkAlready"));
				String updof_date = cur.getString(cur.getColumnIndex("updatetime"));
				String rp_date = cur.getString(cur.getColumnIndex("reporttime"));
				int intstate=cur.getInt(cur.getColumnIndex("intstate"));
				String substatedes=cur.getString(cur.getColumnIndex("substatedesc"));
				info.setNumber(number);
				info.setReportTime(rp_date);
				info.setUpdateTime(updof_date);
				info.setContent(content);
				info.setId(id);
				info.setSid(sid);
				info.setSmsState(smsState);
				info.setSmsStateDate(smsStateDate);
				info.setSmsSubstate(smsSubstate);
				info.setCheckAlready(checkAlready);
				info.setIntstate(intstate);
			
				info.setSubstatedesc(substatedes);
				list.add(info);
			}
			cur.close();
		}
		return list;
	}

	/**
	 * Appends id to the reported table that selectIsReported reads back.
	 */
	public void addReportedSmsId(Context context, String id) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		ContentValues values = new ContentValues();
		values.put("msg_id", id);
		mDb.insert("reported", "msg_id", values);
		mDb.close();
	}

	/**
	 * 添加一个新的举报信息*/
	public void addReportSms(Context context, SmsInfo smsinfo) {
		// The column names written here are the ones selectItem and selectAll read back;
		// longupdatetime takes getSmsStateDate, the value the lists sort by within a state.
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		ContentValues values = new ContentValues();
		values.put("msg_id", smsinfo.getId());
		values.put("sid", smsinfo.getSid());
		values.put("number", smsinfo.getNumber());
		values.put("smscontent", smsinfo.getContent());
		values.put("reporttime", smsinfo.getReportTime());
		values.put("smsState", smsinfo.getSmsState());
		values.put("updatetime", smsinfo.getUpdateTime());
		values.put("longupdatetime", smsinfo.getSmsStateDate());
		values.put("intstate", smsinfo.getIntstate());
		values.put("smsSubstate", smsinfo.getSmsSubstate());
		values.put("checkAlready", smsinfo.getCheckAlready());
		values.put("substatedesc", smsinfo.getSubstatedesc());
		mDb.insert("report_record", "msg_id", values);
		mDb.close();
	}

	/**
	 * Removes every report_record row with this sid, so a sid stored more than once loses all of
	 * its rows.
	 */
	public void deleteReportSmsItem(Context context, String sid) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		String sql="delete from report_record where sid=?";
		mDb.execSQL(sql, new Object[] { sid });
		mDb.close();
	}

	/**
	 * With a null item, only the checkAlready flag of the sid's rows changes. Otherwise the rows
	 * take the item's id, date, state, substate and description, and the flag. The date is also
	 * turned into a sortable long by getlongtime, and the state into a label by getstatelevel.
	 */
	public void updateSid(Context context, ChuLiJinDuItem item, String sid, int isChecked) {
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		ContentValues value = new ContentValues();
			if(item==null){
				value.put("checkAlready",isChecked);
				mDb.update("report_record", value, "sid=?",
						new String[] {sid});
			}else{
				value.put("msg_id", item.getId());
				value.put("updatetime", item.getDate());
				value.put("longupdatetime", getlongtime(item.getDate()));
				value.put("smsState", getstatelevel(context,item.getState()));
				// State 3 also updates DataPreferences; this runs on each such call, whether or
				// not the row already held state 3.
				if(item.getState()==3){
					DataPreferences dp=DataPreferences.getInstance(context);
					dp.computeDEALED_NUMBER(true);
					dp.setInReport(false);
				}
				value.put("intstate", item.getState());
				value.put("smsSubstate", item.getSubstate());
				value.put("substatedesc", item.getSubstatedesc());
				value.put("checkAlready", isChecked);
				mDb.update("report_record", value, "sid=?",
						new String[] {sid});
			}
		mDb.close();
	}
	
	/**
	 * Turns a date-time string into a number by dropping spaces, dashes and colons and parsing the
	 * digits that remain. For one fixed layout, later times then give larger numbers, so ordering
	 * by longupdatetime desc puts the newest first. Example: "12-34 56:78" becomes 12345678. Null
	 * or empty input gives 0; any other leftover character makes parseLong throw
	 * NumberFormatException.
	 */
	private long getlongtime(String time){
		long longupdate=0;
		if(time!=null&&"".equals(time)==false){
			if(time.contains(" ")){
				time=time.replaceAll(" ", "");
			}
			if(time.contains("-")){
				time=time.replaceAll("-", "");
			}
			if(time.contains(":")){
				time=time.replaceAll(":", "");
			}
			longupdate=Long.parseLong(time);
		}
		return longupdate;
	}
	
	/**
	 * Maps 1, 2 and 3 to the undeal, dealing and dealed labels; any other value, including 0,
	 * falls back to the undeal label.
	 */
	private String getstatelevel(Context context,int level){
		String nonthinglevel="";
		switch (level) {
		case 1:
			nonthinglevel=context.getString(R.string.undeal);
			break;
		case 2:
			nonthinglevel=context.getString(R.string.dealing);
			break;
		case 3:
			nonthinglevel=context.getString(R.string.dealed);
			break;
		default:
			nonthinglevel=context.getString(R.string.undeal);
			break;
		}
		return nonthinglevel;
	}
	
	/**
	 * Reads checkAlready from the first matching row only, and returns true only when that value
	 * reads as "1" or the text "true".
	 */
	public boolean seleteIsChecked(Context context,String sid){
		boolean isChecked=false;
		SQLiteDatabase mDb = DBHelper.getWriteDatabase(context);
		// checkAlready is written as an int by the update and insert methods; reading it as a
		// string yields its decimal text, so a stored 1 matches "1".
		Cursor cur = mDb.query("report_record", new String[] {"checkAlready"}, "sid=?",
				new String[] {sid}, null, null, null);
		if(cur!=null && cur.moveToFirst()){
			String is=cur.getString(cur.getColumnIndex("checkAlready"));
			if("1".equals(is)||"true".equals(is)){
				 isChecked=true;
			}
		}
		return isChecked;
	}
}
