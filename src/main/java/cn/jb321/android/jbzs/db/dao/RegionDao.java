/*
 * Resolves phone numbers to region text using the app-private database amregion.db, and lists
 * provinces and districts from its cities table. Numbers starting with 0 are matched by area code
 * in cities. Numbers starting with 1 go through a prefix table named "sections" plus their first
 * two digits, which points to a cities row; an operator name may be appended. Other numbers are
 * looked up whole in commonnum. The query methods differ in how they normalise input, which
 * lengths they accept, and whether they open the database themselves or use one passed in.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.jb321.android.jbzs.util.PhoneUtils;

/******************
 * 号码归属地
 */
public class RegionDao {
	/**
	 * Normalises the number with PhoneUtils.parseNumber and returns an empty string for null or
	 * blank results. Numbers shorter than 3 characters are never queried.
	 */
	public String queryPhoneRegion(String phonenum, Context context) {
		String retVal = "";
		int length = 0;
		String s = PhoneUtils.parseNumber(phonenum);
		if (s != null) {
			length = s.length();
		}
		if (s == null|| s.trim().equals("")) {
			return "";
		}
		if (length >= 3) {
			SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
			if (s.startsWith("0")) {
				retVal = doQueryTel(s, mDb);
			} else if (s.startsWith("1") && length >= 7 && length <= 11) {
				try {
					// For example, 13812345678 gives before "13" and after "81234". The lookup
					// then uses table sections13 with key 81234, and the operators table with code
					// 1381234.
					String before = s.substring(0, 2);
					String after = s.substring(2, 7);
					int haoduan = Integer.parseInt(after);
					retVal = doQueryMobile(haoduan, "sections" + before, mDb);
					// An empty region falls back to a whole-number lookup in commonnum; otherwise
					// the operator name is appended after a space.
					if (retVal.equals("")) {
						retVal = querySpecialNumberFromDB(s, mDb);
					} else {
						retVal = retVal + " "
								+ getOperators(before + after, mDb);
					}
				} catch (Exception e) {
					// Parse or SQL errors are only logged. retVal keeps whatever it held, for
					// example the region without an operator if getOperators failed.
					Log.i("wy", "cuo");
				}
			} else {
				try {
					retVal = querySpecialNumberFromDB(s, mDb);
				} catch (Exception e) {
					
				}
				if ("".equals(retVal)) {
					if (length == 7 || length == 8) {
						retVal = "";
					}
				}
			}
			mDb.close();
		}
		return retVal;
	}
	
	
	/*************从数据库中读取其他号码************/
	public static String querySpecialNumberFromDB(String preNum,
			SQLiteDatabase mDb) {
		String retVal = "";
		String sql = "select name from  commonnum  where number=?";
		Cursor cur = mDb.rawQuery(sql, new String[] { String.valueOf(preNum) });
		if (cur != null&& cur.getCount() > 0) {
			// When a number appears more than once, the last row's trimmed name is used; an absent
			// number gives an empty string.
			if (cur.moveToLast()) {
				retVal = cur.getString(0).trim();
			}
		}
		if (cur != null) {
			cur.close();
		}
		return retVal;
	}
	
	
	/**
	 * 查询运营商
	 */
	public static String getOperators(String preNum,
			SQLiteDatabase mDb) {
		String retVal = "";
		// Takes the greatest code at or below preNum, so codes act as range starts. With codes
		// 1380000 and 1390000, the input 1381234 maps to 1380000.
		String sql = "select operator_name from operators where code=( select   max(code) from operators where code <=  ?)";
		Cursor cur = mDb.rawQuery(sql, new String[] { String.valueOf(preNum) });
		if (cur != null&& cur.getCount() > 0) {
			if (cur.moveToLast()) {
				retVal = cur.getString(0).trim();
			}
		}
		if (cur != null) {
			cur.close();
		}
		return retVal;
	}
	
	
	// 固定电话
	public static String doQueryTel(String preNum, SQLiteDatabase mDb) {
		String retVal = "";
		// The second digit sets the area-code length. A digit below 3 takes two digits, so 010...
		// gives "10"; any other takes three, so 0755... gives "755". A non-digit makes parseInt
		// throw, and this method does not catch it.
		String head = preNum.substring(1, 2);
		int headValue = Integer.parseInt(head);
	
		String regionStr;
		if (headValue < 3) {
			regionStr = preNum.substring(1, 3);
		} else {
			if (preNum.length() < 4) {
				return "";
			}
			regionStr = preNum.substring(1, 4);
		}
		String sql = "select province,district from cities where citycode=?";
		Cursor cur = mDb.rawQuery(sql, new String[] { regionStr });
		if (cur != null&& cur.getCount() > 0) {
			// The first row gives province and district joined together; each further row appends
			// only its district after a space.
			for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
				if ("".equals(retVal)) {
					retVal = cur.getString(0).trim()
							+ cur.getString(1).trim();
				} else {
					retVal = retVal + " " + cur.getString(1).trim();
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
		return retVal;
	}

	
	
	/*************归属地查询，返回省份和城市*******/
	private String doQueryMobile(int preNum, String tableName,
			SQLiteDatabase mDb) {
		String retVal = "";
		// Finds the largest _id at or below the segment in the prefix table, follows its cityindex
		// to cities, and returns province and district joined. tableName and preNum are built into
		// the SQL text rather than bound.
		String sql = "select province,district from cities where _id="
				+ "(select cityindex from  "
				+ tableName
				+ " where _id= "
				+ "( select distinct max(_id) from  "
				+ tableName + " where _id<='" + preNum + "'))";
		Cursor cur = mDb.rawQuery(sql, null);
		if (cur != null&& cur.getCount() > 0) {
			if (cur.moveToLast()) {
				String province = cur.getString(0);
				String city = cur.getString(1);
				retVal = province + city;
			}
			cur.close();
		}
		return retVal;
	}
	
	
	
	/**
	 * 获取所有省
	 */
	public String[] getAllProvince(Context context) {
		String[] province = null;
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		String sql = "select distinct province from cities order by alpha";
		Cursor cursor = mDb.rawQuery(sql, null);
		if (cursor != null) {
			// The array is sized from the row count, and the loop moves the cursor and index
			// together, so each distinct province fills one slot in alpha order.
			province = new String[cursor.getCount()];
			int flag = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); flag++) {
				province[flag] = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		}
		mDb.close();
		return province;
	}
	
	/**
	 * 获取所有省
	 */
	public String[] getAllProvince(Context context,String add) {
		String[] province = null;
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		String sql = "select distinct province from cities order by alpha";
		Cursor cursor = mDb.rawQuery(sql, null);
		if (cursor != null) {
			// Slot 0 holds add, which shifts every province one place; three provinces give an
			// array of four.
			province = new String[cursor.getCount()+1];
			province[0] = add;
			int flag = 1;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); flag++) {
				province[flag] = cursor.getString(0);
				cursor.moveToNext();
			}
			cursor.close();
		}
		mDb.close();
		return province;
	}
	
	/**
	 * 根据省的名称获取所有城市
	 */
	public String[] getCity(Context context, String province) {
		// 直辖市特殊处理
		if ("重庆".equals(province)) {
			return null;
		}
		String[] city = null;
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		String sql = "select distinct district from cities where province =? order by alpha";
		Cursor cursor = mDb.rawQuery(sql, new String[] { String.valueOf(province) });
		if (cursor != null) {
			int size = cursor.getCount();
			// A province with zero or one district also returns null, the same result as the
			// special case above.
			if(size>1){
				city = new String[size];
				int flag = 0;
				for (cursor.moveToFirst(); !cursor.isAfterLast(); flag++) {
					city[flag] = cursor.getString(0);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		mDb.close();
		return city;
	}
	
	
	
	
	/**
	 * 根据省的名称获取所有城市
	 */
	public String[] getCity(Context context, String province,String add) {
		// 直辖市特殊处理
		if ("重庆".equals(province)) {
			return null;
		}
		String[] city = null;
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		String sql = "select distinct district from cities where province =? order by alpha";
		Cursor cursor = mDb.rawQuery(sql, new String[] { String.valueOf(province) });
		if (cursor != null) {
			int size = cursor.getCount();
			if(size>1){
				// The array is one longer here, with add at index 0 ahead of the districts.
				city = new String[size+1];
				city[0] = add;
				int flag = 1;
				for (cursor.moveToFirst(); !cursor.isAfterLast(); flag++) {
					city[flag] = cursor.getString(0);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		mDb.close();
		return city;
	}
	
	
	
	
	/*****手机归属地****/
	public String queryRegion(String phonenum, Context context) {
		// Unlike queryPhoneRegion, mobile numbers must have exactly 11 characters, and neither the
		// operator nor the commonnum fallback is tried. The finally block closes the database even
		// if doQueryTel throws.
		String retVal = "";
		if (phonenum == null) {
			return "";
		}
		String s = PhoneUtils.parseNumber(phonenum);
		int length = s.length();
		if (length < 3) {
			return retVal;
		}
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		try {
			if (s.startsWith("0")) {
				retVal = doQueryTel(s, mDb);
			} else if (s.startsWith("1") && (length == 11)) {
				try {
					String before = s.substring(0, 2);
					String after = s.substring(2, 7);
					int haoduan = Integer.parseInt(after);
					retVal = doQueryMobile(haoduan, "sections" + before, mDb);
				} catch (Exception e) {
					Log.i("wy", "cuo");
				}
			}
		} finally {
			mDb.close();
		}
		return retVal;
	}

	
	
	/**
	 * Follows the two-argument queryPhoneRegion but uses the caller's database and returns "wez"
	 * for null or blank input. It closes mDb itself whenever the number has 3 or more characters.
	 * A commonnum lookup failure here is not caught.
	 */
	public String queryPhoneRegion(String phonenum, Context context,SQLiteDatabase mDb) {
		String retVal = "";
		int length = 0;
		String s = PhoneUtils.parseNumber(phonenum);
		if (s != null) {
			length = s.length();
		}
		if (s == null|| s.trim().equals("")) {
			return "wez";
		}
		if (length >= 3) {
			if (s.startsWith("0")) {
				retVal = doQueryTel(s, mDb);
			} else if (s.startsWith("1") && length >= 7 && length <= 11) {
				try {
					String before = s.substring(0, 2);
					String after = s.substring(2, 7);
					int haoduan = Integer.parseInt(after);
					retVal = doQueryMobile(haoduan, "sections" + before, mDb);
					if (retVal.equals("")) {
						retVal = querySpecialNumberFromDB(s, mDb);
					} else {
						retVal = retVal + " "
								+ getOperators(before + after, mDb);
					}
				} catch (Exception e) {
				}
			} else {
				retVal = querySpecialNumberFromDB(s, mDb);
				if ("".equals(retVal)) {
					if (length == 7 || length == 8) {
						retVal = "";
					}
				}
			}
			mDb.close();
		}
		return retVal;
	}
	
	/**
	 * Skips parseNumber and uses the raw string. The trimmed length must be over 3, while the
	 * untrimmed length must be exactly 11 for the mobile lookup.
	 */
	public String getPhoneRegion(String phonenum, Context context) {
		String retVal = "";
		int length = 0;
		if (phonenum != null) {
			length = phonenum.length();
		}
		if (phonenum == null|| phonenum.trim().length() <= 3) {
			return "";
		}
		SQLiteDatabase mDb = context.openOrCreateDatabase("amregion.db", 0, null);
		if(phonenum.startsWith("0")) {
			retVal = doQueryTel(phonenum, mDb);
		} else if (phonenum.startsWith("1") && (length == 11)) {
			try {
				String before = phonenum.substring(0, 2);
				String after = phonenum.substring(2, 7);
				int haoduan = Integer.parseInt(after);
				retVal = doQueryMobile(haoduan, "sections" + before, mDb);
			} catch (Exception e) {
			}
		}
		mDb.close();
		return retVal;
	}
	
}
