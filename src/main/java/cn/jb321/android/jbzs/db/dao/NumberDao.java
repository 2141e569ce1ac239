/*
 * Looks up names for phone numbers in the numberinf table of the app-private database numberdb.db.
 * Each call opens its own connection and closes it before returning. One method answers a single
 * number; the other reads the whole table and keeps the rows whose number is in a given list.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jb321.android.jbzs.db.domain.NumberMarkItem;

import java.util.ArrayList;
import java.util.List;

public class NumberDao {

	public NumberMarkItem getTelInformationByNumber(Context context,String number) {
		SQLiteDatabase mDb = context.openOrCreateDatabase("numberdb.db", 0, null);
		String sql = "select number,name,shopid from numberinf where number=?";
		Cursor cursor = mDb.rawQuery(sql, new String[] { String.valueOf(number) });
		NumberMarkItem currentitem = null;
		if (cursor != null) {
			// If several rows match, each one replaces the previous item, so the last row wins;
			// null is returned when no row matches.
			while (cursor.moveToNext()) {
				String name = cursor.getString(1);
				currentitem = new NumberMarkItem();
				currentitem.setHmtname(name);
				currentitem.setNumber(number);
			}
			cursor.close();
		}
		mDb.close();
		return currentitem;
	}

	public List<NumberMarkItem> getTelInformation(Context context,List<String> phones) {
		SQLiteDatabase mDb = context.openOrCreateDatabase("numberdb.db", 0, null);
		String sql = "select number,name,shopid from numberinf";
		Cursor cursor = mDb.rawQuery(sql, null);
		List<NumberMarkItem> res = new ArrayList<NumberMarkItem>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String haoma = cursor.getString(0);
				// Each matched number is removed from the caller's list. A later row with the same
				// number is therefore skipped, and the list left behind holds only the numbers
				// that were not found.
				if (phones.contains(haoma)) {
					String name = cursor.getString(1);

					NumberMarkItem currentitem = new NumberMarkItem();
					currentitem.setHmtname(name);
					currentitem.setNumber(haoma);
					phones.remove(haoma);
					res.add(currentitem);
				}
			}
			cursor.close();
		}
		mDb.close();
		return res;
	}
}
