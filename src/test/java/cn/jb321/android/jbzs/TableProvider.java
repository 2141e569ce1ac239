/*
 * Supplies the call log, SMS and contacts content providers to the app under test. Each authority
 * gets its own instance with an in-memory SQLite database. Tables are created lazily from the
 * first insert's values, and queries pass the caller's projection, selection and order straight to
 * SQL.
 */
package cn.jb321.android.jbzs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's call log, SMS and contacts providers, which Robolectric lacks: each URI's last path
 * segment (calls, inbox, sent, phones) is a table, made on the first insert with the columns given
 * (numbers as INTEGER, the rest as TEXT), and queries run as SQL with the app's selection and order.
 */
public class TableProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers the providers of the call log, SMS and contacts for this test's app. */
    public static void install() {
        // Robolectric creates a separate provider instance for each authority and calls onCreate,
        // so calls, SMS and contacts never share a database.
        Robolectric.setupContentProvider(TableProvider.class, "call_log");
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
    }

    /** A call in the call log: its number, how long ago it was, its duration (seconds) and its type. */
    public static void call(String number, long ago, int duration, int type) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis() - ago);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lasts only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getLastPathSegment();
        // For values of number "123", duration 30 and type 1, this builds "_id INTEGER PRIMARY
        // KEY, number TEXT, duration INTEGER, type INTEGER". Column order follows the iteration
        // order of valueSet.
        StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
        for (Map.Entry<String, Object> value : values.valueSet()) {
            if (!value.getKey().equals("_id")) {
                columns.append(", ").append(value.getKey())
                        .append(value.getValue() instanceof Number ? " INTEGER" : " TEXT");
            }
        }
        // IF NOT EXISTS means only the first insert into a table fixes its columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        // The returned URI ends in the new row id, for example .../calls/1. SQLiteDatabase.insert
        // reports a failed insert as -1.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
        } catch (RuntimeException noSuchTable) {
            // A query on a table that was never inserted into fails in SQLite. That failure, like
            // any other query error, is returned as a null cursor.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates and deletes never change any rows and always report zero.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
