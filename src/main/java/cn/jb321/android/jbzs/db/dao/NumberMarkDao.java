/*
 * Stores phone numbers with their names, marks, call time, call text, region and integer flags in
 * the numbers_mark table, and fills that table from the device call log. dealPhone walks incoming
 * and missed calls newest first, skips numbers found in the set built by getContacts, and passes
 * one item per number to addItems, which inserts new rows or refreshes only the call columns of
 * existing ones. addItem and addOldItem insert or fully overwrite a single row, looking up the
 * region through RegionDao when it is an empty string. Most list queries keep only rows whose
 * iscleaned is -1, and updateItems sets it to 0 so those rows drop out. Lookups match the number
 * column as exact text, and rows written by dealPhone hold numbers after PhoneUtils.parseNumber.
 */
package cn.jb321.android.jbzs.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.DBHelper;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.domain.SmsSerListItem;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.data.LocalDataProvider;
import cn.jb321.android.jbzs.util.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no fields, so instances carry no state between calls and a new one can be created for each
 * use.
 */
public class NumberMarkDao {
    /**
     * Inserts smi as a new row or, when its number is already stored, overwrites that row; a null
     * or empty number does nothing.
     */
    public void addItem(Context context, NumberMarkItem smi){
        String number = smi.getNumber();
        if(!TextUtils.isEmpty(number)){
            try {
                SQLiteDatabase db = DBHelper.getWriteDatabase(context);
                // getItem looks for any row with this number, so along this path a number already
                // present is overwritten rather than added a second time.
                if(!getItem(number, db)){
                    ContentValues cv = new ContentValues();
                    cv.put("number", smi.getNumber());
                    cv.put("hmt_name", smi.getHmtname());
                    cv.put("bj_name", smi.getBDMark());
                    cv.put("hmt_bj", smi.getHMTmark());
                    cv.put("ldtime", smi.getDate());
                    cv.put("thsc", smi.getType());
                    // Only an exact empty string triggers the region lookup; a null gsd is stored
                    // as null. The region found is also set back on smi, so the caller's item
                    // carries it afterwards.
                    if("".equals(smi.getGsd())){
                        RegionDao dao = new RegionDao();
                        smi.setGsd(dao.queryPhoneRegion(smi.getNumber(), context));
                    }
                    cv.put("gsd", smi.getGsd());
                    cv.put("markednumber", smi.getMarkednumbers());
                    cv.put("isReportsuccess", smi.getIsReportsuccess());
                    cv.put("iscleaned", smi.getIscleaed());
                    cv.put("iscontected", smi.getIsContected());
                    cv.put("showtime", smi.getShowtime());
                    cv.put("srisReportsuccess", smi.getSrisReportsuccess());
                    cv.put("report_status", smi.getReport_status());
                    if(!smi.getNumber().equals("")){
                        // SQLiteDatabase.insert reports a failure by returning -1 instead of
                        // throwing, and that result is not checked here.
                        db.insert("numbers_mark", null, cv);
                    }
                }else{
                    // updateItem writes every column from smi, so any field the caller left unset
                    // replaces the stored value with whatever its getter returns.
                    updateItem(context, smi);
                }
            } catch (Exception e) {
                // Errors from opening the database, the region lookup or the write are printed and
                // swallowed; the caller cannot tell whether anything was stored.
                e.printStackTrace();
            }
        }
    }
    /**
     * Same insert-or-overwrite as addItem, but the existence check and the insert run on the db
     * passed in, so a caller already holding a database can use it.
     */
    public void addOldItem(SQLiteDatabase db, Context context, NumberMarkItem smi){
        String number = smi.getNumber();
        if(!TextUtils.isEmpty(number)){
            try {
                if(!getItem(number, db)){
                    ContentValues cv = new ContentValues();
                    cv.put("number", smi.getNumber());
                    cv.put("hmt_name", smi.getHmtname());
                    cv.put("bj_name", smi.getBDMark());
                    cv.put("hmt_bj", smi.getHMTmark());
                    cv.put("ldtime", smi.getDate());
                    cv.put("thsc", smi.getType());
                    if("".equals(smi.getGsd())){
                        RegionDao dao = new RegionDao();
                        smi.setGsd(dao.queryPhoneRegion(smi.getNumber(), context));
                    }
                    cv.put("gsd", smi.getGsd());
                    cv.put("markednumber", smi.getMarkednumbers());
                    cv.put("isReportsuccess", smi.getIsReportsuccess());
                    cv.put("iscleaned", smi.getIscleaed());
                    cv.put("iscontected", smi.getIsContected());
                    cv.put("showtime", smi.getShowtime());
                    cv.put("srisReportsuccess", smi.getSrisReportsuccess());
                    cv.put("report_status", smi.getReport_status());
                    if(!smi.getNumber().equals("")){
                        db.insert("numbers_mark", null, cv);
                    }
                }else{
                    // The update path goes through updateItem, which gets its own writable
                    // database from DBHelper instead of using db.
                    updateItem(context, smi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns rows, ordered by ldtime descending, that have iscleaned -1, no hmt_name and a
     * markednumber below 20. Returns null, not an empty list, when the table has no rows; when
     * rows exist but none pass, the list is empty.
     */
    public List<NumberMarkItem> getAllData(Context context) {
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.query("numbers_mark", null, null, null, null, null, "ldtime desc");
        List<NumberMarkItem> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<NumberMarkItem>();
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
                String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                // Example: a row with iscleaned -1, a null hmt_name and markednumber 5 is kept;
                // the same row with markednumber 20, or with any non-empty hmt_name, is dropped.
                if(isclear == -1 && TextUtils.isEmpty(hmtname) && hmmarked < 20){
                    NumberMarkItem item = new NumberMarkItem();
                    item.setNumber(number);
                    item.setHmtname(hmtname);
                    item.setBDMark(bjname);
                    item.setReport_status(report_status);
                    item.setHMTmark(hmtbj);
                    item.setDate(ldtime);
                    item.setType(thtime);
                    item.setGsd(gsd);
                    item.setMarkednumbers(hmmarked);
                    item.setIsReportsuccess(isreport);
                    item.setSrisReportsuccess(srisreport);
                    item.setIscleaed(isclear);
                    item.setIsContected(iscontected);
                    item.setShowtime(showtime);
                    list.add(item);
                }
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Returns every row with no filtering and no ORDER BY, including rows whose iscleaned is not
     * -1; null when the table is empty.
     */
    public List<NumberMarkItem> getAllNumbers(Context context) {
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark",
                null);
        List<NumberMarkItem> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<NumberMarkItem>();
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
                int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                NumberMarkItem item = new NumberMarkItem();
                item.setNumber(number);
                item.setHmtname(hmtname);
                item.setHMTmark(hmtbj);
                item.setBDMark(bjname);
                item.setReport_status(report_status);
                item.setDate(ldtime);
                item.setType(thtime);
                item.setGsd(gsd);
                item.setMarkednumbers(hmmarked);
                item.setIsReportsuccess(isreport);
                item.setSrisReportsuccess(srisreport);
                item.setIscleaed(isclear);
                item.setIsContected(iscontected);
                item.setShowtime(showtime);
                list.add(item);
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Returns only the number text of rows that have a nonzero markednumber and iscleaned -1; null
     * when the table is empty.
     */
    public List<String> getAllNumber(Context context) {
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark",
                null);
        List<String> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                // A row with markednumber 0 is skipped even when it has not been cleaned, and a
                // marked row with iscleaned 0 is skipped too.
                if(hmmarked != 0 && isclear == -1){
                    list.add(number);
                }
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Returns null only when no row matches phone. If a row exists but has neither bj_name nor
     * hmt_bj, or its iscleaned is not -1, a new NumberMarkItem with no fields set is returned, so
     * a null check alone does not tell whether the number is marked.
     */
    public NumberMarkItem getNumberMarkItem(Context context, String phone){
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark where number = ? ",
                new String[] { phone });
        NumberMarkItem item = null;
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first matching row is read, even when several rows share the number.
            cursor.moveToFirst();
            item = new NumberMarkItem();
            String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
            String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
            String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
            int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
            int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
            int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
            int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
            if(!TextUtils.isEmpty(bjname) || !TextUtils.isEmpty(hmtbj)){
                if(isclear == -1){
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                    String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                    String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                    String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                    String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                    int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                    long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                    item.setNumber(number);
                    item.setHmtname(hmtname);
                    item.setBDMark(bjname);
                    item.setHMTmark(hmtbj);
                    item.setReport_status(report_status);
                    item.setDate(ldtime);
                    item.setType(thtime);
                    item.setGsd(gsd);
                    item.setMarkednumbers(hmmarked);
                    item.setIsReportsuccess(isreport);
                    item.setSrisReportsuccess(srisreport);
                    item.setIscleaed(isclear);
                    item.setIsContected(iscontected);
                    item.setShowtime(showtime);
                }
            }
        }
        cursor.close();
        return item;
    }
    /**
     * Collects rows that carry a bj_name or an hmt_bj and still have iscleaned -1, in the table's
     * own order; null when the table is empty.
     */
    public List<NumberMarkItem> getSBNumber(Context context) {
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark",
                null);
        List<NumberMarkItem> list = null;
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<NumberMarkItem>();
            while (cursor.moveToNext()) {
                String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
                int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                if((!TextUtils.isEmpty(bjname) || !TextUtils.isEmpty(hmtbj)) && isclear == -1){
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                    String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                    String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                    String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                    String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                    int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                    long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                    NumberMarkItem item = new NumberMarkItem();
                    item.setNumber(number);
                    item.setHmtname(hmtname);
                    item.setBDMark(bjname);
                    item.setReport_status(report_status);
                    item.setHMTmark(hmtbj);
                    item.setDate(ldtime);
                    item.setType(thtime);
                    item.setGsd(gsd);
                    item.setMarkednumbers(hmmarked);
                    item.setIsReportsuccess(isreport);
                    item.setSrisReportsuccess(srisreport);
                    item.setIscleaed(isclear);
                    item.setIsContected(iscontected);
                    item.setShowtime(showtime);
                    list.add(item);
                }
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Reads bj_name from every matching row and keeps the last one, so with duplicate numbers the
     * last row in cursor order wins. Returns "" when nothing matches and null when the matched
     * column itself is null.
     */
    public String getBjinfo(Context context, String number){
        String bjName = "";
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark where number =?",
                new String[] { number });
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                bjName = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
            }
        }
        cursor.close();
        return bjName;
    }
    /**
     * Deletes every row whose number equals the argument exactly; when none matches, nothing
     * changes and no error is raised.
     */
    public void deleteByNumber(Context context, String number){
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        db.execSQL("delete from numbers_mark where number =?",
                new Object[] { number});
    }
    /**
     * Overwrites all columns of the rows matching smi's number. When no row matches, update
     * affects zero rows and nothing is created, so callers that need a row must insert first.
     * Errors are printed and swallowed.
     */
    public void updateItem(Context context, NumberMarkItem smi){
        try {
            SQLiteDatabase db = DBHelper.getWriteDatabase(context);
            ContentValues cv = new ContentValues();
            cv.put("hmt_name", smi.getHmtname());
            cv.put("bj_name", smi.getBDMark());
            cv.put("hmt_bj", smi.getHMTmark());
            cv.put("ldtime", smi.getDate());
            cv.put("thsc", smi.getType());
            cv.put("gsd", smi.getGsd());
            cv.put("markednumber", smi.getMarkednumbers());
            cv.put("isReportsuccess", smi.getIsReportsuccess());
            cv.put("iscleaned", smi.getIscleaed());
            // The number column is rewritten with the same value the where clause matches on, so
            // it never changes here.
            cv.put("number", smi.getNumber());
            cv.put("iscontected", smi.getIsContected());
            cv.put("showtime", smi.getShowtime());
            cv.put("srisReportsuccess", smi.getSrisReportsuccess());
            cv.put("report_status", smi.getReport_status());
            String whereClause = "number=?";
            String[] whereArgs = { smi.getNumber() };
            db.update("numbers_mark", cv, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets iscleaned to 0 for each listed number, which removes those rows from every query here
     * that requires -1. Each item in the list is also set to 0, so the caller's objects match the
     * stored state; a null list does nothing.
     */
    public void updateItems(Context context, List<NumberMarkItem> list){
        if(list != null){
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = DBHelper.getWriteDatabase(context);
            for(NumberMarkItem item : list){
                item.setIscleaed(0);
                cv.put("iscleaned", item.getIscleaed());
                String whereClause = "number=?";
                String[] whereArgs = { item.getNumber() };
                db.update("numbers_mark", cv, whereClause, whereArgs);
                // The ContentValues is shared across the loop, and clearing it keeps each update
                // limited to the single iscleaned key.
                cv.clear();
            }
        }
    }
    /**
     * Returns rows ordered by ldtime descending that have iscleaned -1, a number absent from the
     * contacts set, and a bj_name or an hmt_name. Returns null when the table is empty.
     */
    public List<NumberMarkItem> getFramgentList(Context context) {
        Set<String> contacts = getContacts(context);
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        Cursor cursor = db.query("numbers_mark", null, null, null, null, null, "ldtime desc");
        List<NumberMarkItem> list = null;
        // The preferences object is fetched once before the loop because rows with no names set a
        // flag on it as a side effect.
        DataPreferences df = DataPreferences.getInstance(context);
        if (cursor != null && cursor.getCount() > 0) {
            list = new ArrayList<NumberMarkItem>();
            while (cursor.moveToNext()) {
                int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                if(isclear == -1){
                    String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                    String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                    String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                    String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                    // The contacts set holds numbers normalized by getContacts; a stored number
                    // written in another form does not match and stays in the list.
                    if(contacts.contains(number)){
                        continue;
                    }
                    // A kept row with neither name sets the HAVEDATA preference to "1" instead of
                    // being listed. This method only ever sets that value, never resets it.
                    if(TextUtils.isEmpty(bjname) && TextUtils.isEmpty(hmtname)){
                        df.setHAVEDATA("1");
                    }else{
                        String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                        String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                        String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                        int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                        // Items built here leave HMTmark and showtime unset, unlike the other list
                        // queries.
                        NumberMarkItem item = new NumberMarkItem();
                        item.setNumber(number);
                        item.setHmtname(hmtname);
                        item.setBDMark(bjname);
                        item.setReport_status(report_status);
                        item.setDate(ldtime);
                        item.setType(thtime);
                        item.setIsReportsuccess(isreport);
                        item.setSrisReportsuccess(srisreport);
                        item.setGsd(gsd);
                        item.setMarkednumbers(hmmarked);
                        item.setIscleaed(isclear);
                        item.setIsContected(iscontected);
                        list.add(item);
                    }
                }
            }
        }
        cursor.close();
        return list;
    }
    /**
     * Copies server results into existing rows by number: hmt_bj from getSortName, hmt_name from
     * getOwner and markednumber from getCount. Numbers with no stored row are not inserted, and
     * columns not named here keep their values.
     */
    public void updateSerItems(Context context, List<SmsSerListItem> list){
        if(list != null){
            ContentValues cv = new ContentValues();
            SQLiteDatabase db = DBHelper.getWriteDatabase(context);
            for(SmsSerListItem item: list){
                cv.put("number", item.getNumber());
                cv.put("hmt_bj", item.getSortName());
                cv.put("hmt_name", item.getOwner());
                cv.put("markednumber", item.getCount());
                String whereClause = "number=?";
                // The number is also written back with its own value, so it only acts as the match
                // key.
                String[] whereArgs = { item.getNumber() };
                db.update("numbers_mark", cv, whereClause, whereArgs);
                cv.clear();
            }
        }
    }
    /**
     * 查询所有
     * @param context
     * @return
     */
    public List<NumberMarkItem> getItems(Context context){
        // Uses the read database and returns an empty list, not null, when nothing is kept; only
        // rows with iscleaned -1 are included. Null comes back only if the query gives no cursor.
        SQLiteDatabase db = DBHelper.getReadDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark", null);
        List<NumberMarkItem> list = null;
        if(cursor != null){
            list = new ArrayList<NumberMarkItem>();
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
                String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                int isreport = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                int isclear = cursor.getInt(cursor.getColumnIndexOrThrow("iscleaned"));
                int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                if(isclear == -1){
                    NumberMarkItem item = new NumberMarkItem();
                    item.setNumber(number);
                    item.setHmtname(hmtname);
                    item.setBDMark(bjname);
                    item.setReport_status(report_status);
                    item.setHMTmark(hmtbj);
                    item.setDate(ldtime);
                    item.setType(thtime);
                    item.setIsReportsuccess(isreport);
                    item.setSrisReportsuccess(srisreport);
                    item.setGsd(gsd);
                    item.setMarkednumbers(hmmarked);
                    item.setIscleaed(isclear);
                    item.setIsContected(iscontected);
                    item.setShowtime(showtime);
                    list.add(item);
                }
            }
            cursor.close();
            return list;
        }else{
            return list;
        }
    }
    /**
     * Returns every stored number, whatever its iscleaned value; repeated numbers collapse into
     * one entry. On an empty cursor moveToFirst leaves it past the end, so the loop does not run
     * and the set is empty.
     */
    public Set<String> getItemNumbers(Context context){
        SQLiteDatabase db = DBHelper.getReadDatabase(context);
        Cursor cursor = db.rawQuery("select number from numbers_mark", null);
        Set<String> list = new HashSet<String>();
        if(cursor != null){
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                list.add(number);
                cursor.moveToNext();
            }
            cursor.close();
            return list;
        }else{
            return list;
        }
    }
    /**
     * Reports whether at least one row has this number, using the caller's database so it can run
     * in the middle of the caller's own writes. Each branch closes its cursor before returning.
     */
    public boolean getItem(String number, SQLiteDatabase db){

        Cursor cursor = db.rawQuery("select * from numbers_mark where number =?",
                new String[] { number });
        if (cursor != null && cursor.getCount() > 0) {
            if(cursor.moveToNext()){
                cursor.close();
                return true;
            }else{
                cursor.close();
                return false;
            }
        }else{
            cursor.close();
            return false;
        }
    }
    /**
     * Returns bj_name of the first matching row, or "" when there is no row or the mark is null or
     * empty, so callers get a non-null string.
     */
    public String isBj(String number, Context context){
        SQLiteDatabase db = DBHelper.getReadDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark where number =?",
                new String[] { number });
        if (cursor != null && cursor.getCount() > 0) {
            if(cursor.moveToNext()){
                String string = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                if(TextUtils.isEmpty(string)){
                    cursor.close();
                    return "";
                }else{
                    cursor.close();
                    return string;
                }
            }else{
                cursor.close();
                return "";
            }
        }else{
            if (cursor != null) cursor.close();
            return "";
        }
    }
    /**
     * 查询
     * @param context
     * @param number
     * @return
     */
    public NumberMarkItem getNumberInfo(Context context, String number){
        // Returns null for a null or empty number and when no row matches; otherwise an item
        // filled from the first matching row.
        NumberMarkItem item = null;
        if(number != null && !"".equals(number)){
            try {
                SQLiteDatabase db = DBHelper.getReadDatabase(context);
                Cursor cursor = db.rawQuery("select * from numbers_mark where number =?",
                        new String[] { number });
                if (cursor != null && cursor.getCount() > 0) {
                    item = new NumberMarkItem();
                    if(cursor.moveToFirst()){
                        String hmtname = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                        String bjname = cursor.getString(cursor.getColumnIndexOrThrow("bj_name"));
                        String report_status = cursor.getString(cursor.getColumnIndexOrThrow("report_status"));
                        String hmtbj = cursor.getString(cursor.getColumnIndexOrThrow("hmt_bj"));
                        String ldtime = cursor.getString(cursor.getColumnIndexOrThrow("ldtime"));
                        String thtime = cursor.getString(cursor.getColumnIndexOrThrow("thsc"));
                        String gsd = cursor.getString(cursor.getColumnIndexOrThrow("gsd"));
                        int hmmarked = cursor.getInt(cursor.getColumnIndexOrThrow("markednumber"));
                        // The stored iscleaned column is not read: the returned item always
                        // reports -1, so it cannot show whether the row was cleared.
                        int isclear = -1;
                        int isreoprt = cursor.getInt(cursor.getColumnIndexOrThrow("isReportsuccess"));
                        int srisreport = cursor.getInt(cursor.getColumnIndexOrThrow("srisReportsuccess"));
                        int iscontected = cursor.getInt(cursor.getColumnIndexOrThrow("iscontected"));
                        long showtime = cursor.getLong(cursor.getColumnIndexOrThrow("showtime"));
                        item.setNumber(number);
                        item.setHmtname(hmtname);
                        item.setBDMark(bjname);
                        item.setReport_status(report_status);
                        item.setHMTmark(hmtbj);
                        item.setDate(ldtime);
                        item.setType(thtime);
                        item.setGsd(gsd);
                        item.setMarkednumbers(hmmarked);
                        item.setIsReportsuccess(isreoprt);
                        item.setSrisReportsuccess(srisreport);
                        item.setIscleaed(isclear);
                        item.setIsContected(iscontected);
                        item.setShowtime(showtime);
                    }
                }
                cursor.close();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return item;
    }
    /**
     * 查询所有
     * @param context
     * @return
     */
    public Cursor getItemsCursor(Context context){
        // Hands back an open cursor over all rows with no filtering; the caller owns it and must
        // close it.
        SQLiteDatabase db = DBHelper.getReadDatabase(context);
        Cursor cursor = db.rawQuery("select * from numbers_mark", null);
        return cursor;
    }
    /**
     * 根据号码查询名称，没有时返回号码本身
     * @param context
     * @param number 电话号码
     * @return
     */
    public String getHMTName(Context context, String number){
        // Returns hmt_name of the first matching row; the number itself when no row matches or
        // hmt_name is null; null when number is null. A stored empty hmt_name comes back as ""
        // rather than falling back to the number.
        String hmt = null;
        if(number != null && !"".equals(number)){
            SQLiteDatabase db = DBHelper.getReadDatabase(context);
            Cursor cursor = db.rawQuery("select * from numbers_mark where number =?",
                    new String[] { number });
            if (cursor != null && cursor.getCount() > 0) {
                if(cursor.moveToFirst()){
                    hmt = cursor.getString(cursor.getColumnIndexOrThrow("hmt_name"));
                }
                cursor.close();
            }
        }
        if(hmt == null){
            hmt = number;
        }
        return hmt;
    }
    /**
     * The map argument is never read; this only runs dealPhone and discards the list it returns.
     */
    public void getStrangeNumber(Context context, Map<String, String> map){
        dealPhone(context);
    }
    /**
     * 对手机通话记录进行处理,对陌生号码加入数据库进行查询
     *
     * @param context
     */
    public List<NumberMarkItem> dealPhone(Context context) {
        // nums records the numbers already taken in this pass. The call log is read in
        // Calls.DEFAULT_SORT_ORDER, newest first, so each number keeps the date and call text of
        // its most recent incoming or missed call.
        List<String> nums = new ArrayList<String>();
        Set<String> contacts = getContacts(context);
        RegionDao dao = new RegionDao();
        String[] projection = new String[] {
                Calls.NUMBER, Calls.DATE, Calls.TYPE, Calls.DURATION
        };
        Cursor cursor = null;
        List<NumberMarkItem> res = new ArrayList<NumberMarkItem>();
        try {
            cursor = LocalDataProvider.getCallLogCursor(context, projection, null,
                    null, Calls.DEFAULT_SORT_ORDER);
            while (cursor != null && cursor.moveToNext()) {
                int type = cursor.getInt(cursor.getColumnIndexOrThrow(Calls.TYPE));
                // 1 is Calls.INCOMING_TYPE and 3 is Calls.MISSED_TYPE; every other type is
                // skipped, so a number that only appears in outgoing calls never enters the table
                // from here.
                if (type == 1 || type == 3) {
                    String rcdc = "";
                    if (type == 1) {
                        long shichang = cursor.getLong(cursor.getColumnIndexOrThrow(Calls.DURATION));
                        // Answered calls get the duration text from getTongHuaShiJian; for example
                        // 125 seconds gives "通话2分5秒".
                        rcdc = "通话" + getTongHuaShiJian(shichang);
                    } else if (type == 3) {
                        rcdc = "未接来电";
                    }
                    String addr = cursor.getString(cursor.getColumnIndexOrThrow(Calls.NUMBER));
                    // Normalized with the same PhoneUtils.parseNumber that getContacts applies
                    // last, so call log numbers and contact numbers are compared in one form.
                    addr = PhoneUtils.parseNumber(addr);
                    // Skips repeats from earlier in this pass and numbers saved in contacts. nums
                    // is a List, so each check scans it from the start.
                    if (nums.contains(addr) || contacts.contains(addr)) {
                        continue;
                    }

                    nums.add(addr);
                    NumberMarkItem smi = new NumberMarkItem();
                    final String date = DateUtil.formatDateMDH(cursor.getLong(cursor.getColumnIndexOrThrow(Calls.DATE)));
                    smi.setNumber(addr);
                    smi.setDate(date);
                    smi.setType(rcdc);
                    // The region is looked up once per distinct number, since repeats are skipped
                    // above.
                    smi.setGsd(dao.queryPhoneRegion(addr, context));
                    res.add(smi);
                }
            }
            // addItems runs inside the try so the cursor is still closed by finally if it throws.
            // addItems catches errors in its loop, so res is returned whether or not its rows were
            // written.
            addItems(context, res);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }
    /**
     * Writes each item: a number with no row is inserted with all columns, while an existing row
     * has only ldtime, thsc and gsd refreshed. The one ContentValues is refilled with every key on
     * each pass, so no value carries over from the previous item.
     */
    public void addItems(Context context, List<NumberMarkItem> smi){
        SQLiteDatabase db = DBHelper.getWriteDatabase(context);
        ContentValues cv = new ContentValues();
        try {
            if(smi != null){
                for(int i = 0; i < smi.size(); i ++){
                    NumberMarkItem item = smi.get(i);
                    String number = item.getNumber();
                    cv.put("number", number);
                    cv.put("hmt_name", item.getHmtname());
                    cv.put("bj_name", item.getBDMark());
                    cv.put("hmt_bj", item.getHMTmark());
                    cv.put("ldtime", item.getDate());
                    cv.put("thsc", item.getType());
                    cv.put("gsd", item.getGsd());
                    cv.put("markednumber", item.getMarkednumbers());
                    cv.put("isReportsuccess", item.getIsReportsuccess());
                    cv.put("iscleaned", item.getIscleaed());
                    cv.put("iscontected", item.getIsContected());
                    cv.put("showtime", item.getShowtime());
                    cv.put("srisReportsuccess", item.getSrisReportsuccess());
                    cv.put("report_status", item.getReport_status());
                    // Existing rows get only their call log columns refreshed, so stored names
                    // and marks are kept. An exception stops the loop: items already written
                    // stay, and the rest are not written.
                    if(!getItem(number, db)){
                        db.insert("numbers_mark", null, cv);
                    }else{
                        ContentValues part = new ContentValues();
                        part.put("ldtime", item.getDate());
                        part.put("thsc", item.getType());
                        part.put("gsd", item.getGsd());
                        db.update("numbers_mark", part, "number=?", new String[] { number });
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Maps number to get_name for rows of number_get whose number is in moshengnumber. All matches
     * go into one shared map and the list receives that same map once per match, so each element
     * holds every match; with no match the list is empty.
     */
    public List<Map<String, String>> readyMarked(Context context, List<String> moshengnumber){
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        SQLiteDatabase db = DBHelper.getReadDatabase(context);
        Cursor cursor = db.rawQuery("select * from number_get", null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String sort = cursor.getString(cursor.getColumnIndexOrThrow("get_name"));
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                if(moshengnumber.contains(number)){
                    map.put(number, sort);
                    list.add(map);
                }
            }
            cursor.close();
        }
        return list;
    }
    /**
     * Loads number-to-sort pairs from the named table, a later row overwriting an earlier one for
     * the same number, then drops the table whether or not it had rows. A second call with the
     * same name throws because the table is gone, and tablename goes straight into the SQL text,
     * so it must be a real table name.
     */
    public Map<String, String> getoldmarked(SQLiteDatabase db, String tablename){
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = db.rawQuery("select * from " + tablename, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String sort = cursor.getString(cursor.getColumnIndexOrThrow("sort"));
                String number = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                map.put(number, sort);
            }
            cursor.close();
        }
        db.execSQL("DROP TABLE " + tablename);
        return map;
    }
    /**
     * Builds an item from the arguments without touching the database; fields not set here keep
     * the defaults NumberMarkItem gives them.
     */
    public NumberMarkItem getNumberMarkItemC(Context context, String number, String date, String recodedc, String gsd){
        NumberMarkItem current = new NumberMarkItem();
        current.setNumber(number);
        current.setDate(date);
        current.setType(recodedc);
        current.setGsd(gsd);
        return current;
    }
    /**
     * Matches Phone.NUMBER exactly as the contact stored it, so the same number written with
     * spaces or a prefix does not match. Returns null when nothing matches or the provider gives
     * no cursor.
     */
    public static String getContactNameByPhoneNumber(Context context,
                                                     String address) {
        String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER };

        Cursor cursor = context.getContentResolver().query(
                Phone.CONTENT_URI,
                projection,
                Phone.NUMBER + " = ?", new String[] { String.valueOf(address) }, null);
        String name = null;
        if (cursor != null) {
            // only the first matching contact is used
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                int nameFieldColumnIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                name = cursor.getString(nameFieldColumnIndex);
            }
            cursor.close();
        }
        return name;
    }
    /**
     * Builds the set of contact phone numbers, each passed through PhoneUtils.getRealNumber and
     * then parseNumber so it compares equal to numbers normalized in dealPhone. Returns an empty
     * set when the provider gives no cursor.
     */
    public Set<String> getContacts(Context context) {
        Set<String> contacts = new HashSet<String>();
        Cursor cursor = null;
        // The sort order is only requested above SDK 11; it has no effect on the result because a
        // HashSet keeps no order.
        if(Build.VERSION.SDK_INT > 11){
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED ASC");

        }else{
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        }
        if (cursor != null) {
            try {
                // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is
                // skipped and an empty set is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    String number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    number = PhoneUtils.getRealNumber(number);
                    number = PhoneUtils.parseNumber(number);
                    contacts.add(number);
                    cursor.moveToNext();
                }
            } finally {

                // Closing in finally releases the cursor even if reading or normalizing a row
                // throws.
                cursor.close();
            }
        }
        return contacts;

    }
    /**
     * 返回通话时长
     *
     * @param shichang
     * @return
     */
    private String getTongHuaShiJian(Long shichang) {
        // Formats a call duration in seconds; the Long is unboxed in the comparisons, so null
        // throws.
        String res = "";
        if(shichang < 60){
            // Under 60 seconds: the count with the seconds suffix, for example 45 gives "45秒".
            res = shichang +"秒";
        }else if(shichang < 60 * 60){
            // Under 3600 seconds: whole minutes, plus any leftover seconds only when nonzero, so
            // 125 gives "2分5秒" and 120 gives "2分".
            long miao = shichang % 60;
            res = (shichang/60) + "分";
            if(miao > 0){
                res += miao+"秒";
            }
        }else{
            // Any duration of 3600 seconds or more gives this one fixed text, without the actual
            // length.
            res = "大于1小时";
        }
        return res;
    }
}
