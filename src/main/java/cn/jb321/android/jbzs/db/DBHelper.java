/*
 * Creates and migrates the SQLite database jb12321.db at schema version 3, taking every table and
 * column name from DBContext. One process-wide instance is handed out by getInstance, and
 * getWriteDatabase and getReadDatabase return its handles. A fresh install gets eight tables from
 * onCreate. On upgrade, databases below version 2 have five tables dropped and all eight
 * recreated, and databases below version 3 gain report_status and srisReportsuccess in three
 * number tables. Every create statement uses IF NOT EXISTS, so the same methods serve both paths.
 */
package cn.jb321.android.jbzs.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.jb321.android.jbzs.data.DataPreferences;

public class DBHelper extends SQLiteOpenHelper
{
	public static final String DATABASE_NAME = "jb12321.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
	 * the file is older. A new schema change needs a higher value and a matching oldVersion block
	 * in onUpgrade.
	 */
	public static final int    DATABASE_VERSION = 3;
	DataPreferences dap;
	private static DBHelper mInstance = null;
	
	/**
	 * The file is not opened here; SQLiteOpenHelper opens it on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public DBHelper(Context ctx)
	{
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		dap = DataPreferences.getInstance(ctx);
	}
	
	/**
	 * Creates the helper lazily on the first call and returns that same object afterwards, so only
	 * the first Context passed is kept.
	 */
	public static DBHelper getInstance(Context ctx)
	{
		if(mInstance == null){
			mInstance = new DBHelper(ctx);
		}
		return mInstance;
	}

	/**
	 * The first call on a device creates the file through onCreate or migrates it through
	 * onUpgrade, so schema work happens here rather than at construction.
	 */
	public static SQLiteDatabase getWriteDatabase(Context ctx)
	{
		SQLiteDatabase db = getInstance(ctx).getWritableDatabase();
		if(!db.isOpen()){
			SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return db;
	}

	/**
	 * getReadableDatabase normally returns the same writable handle and falls back to read-only
	 * only when the file cannot be opened for writing.
	 */
	public static SQLiteDatabase getReadDatabase(Context ctx)
	{
		SQLiteDatabase db = getInstance(ctx).getReadableDatabase();
		if(!db.isOpen()){
			SQLiteDatabase.openDatabase(DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// No table references another, so the order of these eight calls does not matter.
		createReportSmsServerResTable(db);
		
		createAppReportTable(db);
		
		createReportSmsTable(db);
		
		createReportAppAlreadyTable(db);
		
		createUseDataTable(db);
		
		createNumbersMarkTable(db);
		
		createMarkReportNumber(db);
		
		createReportReportNumberInfo(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{	
		// Runs on every upgrade, before the version checks; IF NOT EXISTS makes it a no-op when
		// report_app_already already exists.
		createReportAppAlreadyTable(db);
		
		// Steps are cumulative by oldVersion: from version 1 both blocks run, and from version 2
		// only the column additions run. Below version 2, the four report tables and ub lose all
		// their rows, while numbers_mark, report_marknumber and report_numberInfo are not dropped.
		if(oldVersion < 2){	
			try {
				db.execSQL("DROP TABLE IF EXISTS "+ DBContext.ReportSmsRecord.TABLE_NAME + " ;" );
				db.execSQL("DROP TABLE IF EXISTS "+ DBContext.ReportAppRecord.TABLE_NAME + " ;" );
				db.execSQL("DROP TABLE IF EXISTS "+ DBContext.ReportSmsRecord.REPORTED_TABLE_NAME + " ;" );
				db.execSQL("DROP TABLE IF EXISTS "+ DBContext.ReportAppRecord.TABLE_NAME_ALREADY + " ;" );
				db.execSQL("DROP TABLE IF EXISTS "+ DBContext.UBColums.TABLE_NAME + " ;" );
				
				 } catch (SQLException e) {
				e.printStackTrace();
				 }
			
			// Tables that survived the drops are left untouched by IF NOT EXISTS and keep their
			// old columns.
			createReportSmsServerResTable(db);
			
			createAppReportTable(db);
			
			createReportSmsTable(db);
			
			createReportAppAlreadyTable(db);
			
			createUseDataTable(db);
			
			createNumbersMarkTable(db);
			
			createMarkReportNumber(db);
			
			createReportReportNumberInfo(db);
		}
		
		// All six statements share one try block, so the first one that throws (for instance,
		// adding a column that already exists) skips the remaining ones, and the error is only
		// printed.
		if(oldVersion < 3){
			try
			{
				db.execSQL("ALTER TABLE "+ DBContext.MarkNumber.TABLE_NAME + " ADD "+DBContext.MarkNumber.REPORT_STATUS+" TEXT ;");
				// With DEFAULT -1, existing rows and new rows inserted without this column read
				// -1.
				db.execSQL("ALTER TABLE "+ DBContext.MarkNumber.TABLE_NAME + " ADD "+DBContext.MarkNumber.SRISREPORTSUCCESS+" TEXT DEFAULT -1;");
				
				db.execSQL("ALTER TABLE "+ DBContext.ReportNumberInfo.TABLE_NAME + " ADD "+DBContext.ReportNumberInfo.REPORT_STATUS+" TEXT ;");
				db.execSQL("ALTER TABLE "+ DBContext.ReportNumberInfo.TABLE_NAME + " ADD "+DBContext.ReportNumberInfo.SRISREPORTSUCCESS+" TEXT DEFAULT -1 ;");
				
				db.execSQL("ALTER TABLE "+ DBContext.MarkReportNumber.TABLE_NAME + " ADD "+DBContext.MarkReportNumber.REPORT_STATUS+" TEXT ;");
				db.execSQL("ALTER TABLE "+ DBContext.MarkReportNumber.TABLE_NAME + " ADD "+DBContext.MarkReportNumber.SRISREPORTSUCCESS+" TEXT DEFAULT -1 ;");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}
	
	private void createMarkReportNumber(SQLiteDatabase db)
	{
		// Declares no primary key, so rows are told apart only by SQLite's implicit rowid.
		// srisReportsuccess reads -1 until it is set.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+DBContext.MarkReportNumber.TABLE_NAME + " ("+
				   DBContext.MarkReportNumber.USERNUMBER+" TEXT,"+
				   DBContext.MarkReportNumber.DESTNUMBER+" TEXT,"+
				   DBContext.MarkReportNumber.CALLTIME+" TEXT,"+
				   DBContext.MarkReportNumber.LDTIME+" TEXT,"+
				   DBContext.MarkReportNumber.REPORTTIME+" INTEGER,"+
				   DBContext.MarkReportNumber.BDMARK+" TEXT,"+
				   DBContext.MarkReportNumber.ISREPORT+" TEXT,"+
				   DBContext.MarkReportNumber.SRISREPORTSUCCESS+" TEXT DEFAULT -1 ,"+
				   DBContext.MarkReportNumber.REPORT_STATUS+" TEXT"+
				   ");");
		System.out.println("MarkReportNumber表创建成功");
	}
	
	private void createReportReportNumberInfo(SQLiteDatabase db)
	{
		// reporttime is TEXT here, unlike in report_marknumber.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+DBContext.ReportNumberInfo.TABLE_NAME + " ("+
				   DBContext.ReportNumberInfo.DESTNUMBER+" TEXT,"+
				   DBContext.ReportNumberInfo.REPORTTIME+" TEXT,"+
				   DBContext.ReportNumberInfo.NUMBERSTATE+" TEXT,"+
				   DBContext.ReportNumberInfo.BDMARK+" TEXT,"+
				   DBContext.ReportNumberInfo.SID+" TEXT,"+
				   DBContext.ReportNumberInfo.ISCHECKED+" INTEGER,"+
				   DBContext.ReportNumberInfo.CHECKALREADY+" INTEGER,"+
				   DBContext.ReportNumberInfo.SRISREPORTSUCCESS+" TEXT DEFAULT -1 ,"+
				   DBContext.ReportNumberInfo.REPORT_STATUS+" TEXT"+
				   ");");
		System.out.println("ReportNumberInfo表创建成功");
	}
	
	private void createNumbersMarkTable(SQLiteDatabase db)
	{
		// _id INTEGER PRIMARY KEY aliases the rowid, so an insert that omits it gets max+1, which
		// can reuse the id of a deleted last row. LONG is not a SQLite type keyword; by the
		// affinity rules it gives showtime NUMERIC affinity.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+DBContext.MarkNumber.TABLE_NAME + " (" 
                  + DBContext.MarkNumber._ID +" INTEGER PRIMARY KEY," 
                  + DBContext.MarkNumber.NUMBER +" TEXT," 
                  + DBContext.MarkNumber.HMT_NAME +" TEXT," 
                  + DBContext.MarkNumber.BJ_NAME +" TEXT,"
                  + DBContext.MarkNumber.LDTIME +" TEXT,"
                  + DBContext.MarkNumber.THSC +" TEXT,"
                  + DBContext.MarkNumber.GSD +" TEXT,"
                  + DBContext.MarkNumber.ISREPORTSUCCESS +" TEXT,"
                  + DBContext.MarkNumber.ISCLEANED +" INTEGER,"
                  + DBContext.MarkNumber.MARKEDNUMBER +" INTEGER,"
                  + DBContext.MarkNumber.ISCONTECTED +" INTEGER,"
                  + DBContext.MarkNumber.HMT_BJ +" TEXT,"
                  + DBContext.MarkNumber.SHOWTIME +" LONG,"
                  + DBContext.MarkNumber.SRISREPORTSUCCESS +" TEXT DEFAULT -1 ,"
                  + DBContext.MarkNumber.REPORT_STATUS + " TEXT"
                  + ");");
		Log.i("wy", "ckl");
	}
	
	private void createAppReportTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ DBContext.ReportAppRecord.TABLE_NAME + " ("
                + DBContext.ReportAppRecord.NUMBER + " TEXT," 
                + DBContext.ReportAppRecord.APP_NAME + " TEXT," 
                + DBContext.ReportAppRecord.APP_SIZE + " TEXT," 
                + DBContext.ReportAppRecord.APP_VERSION + " TEXT," 
                + DBContext.ReportAppRecord.APP_PKG + " TEXT,"
                + DBContext.ReportAppRecord.INSTALL_DATE +" TEXT,"
                  
                + DBContext.ReportAppRecord.APP_SORT +" TEXT,"
                + DBContext.ReportAppRecord.APP_MD5 +" TEXT,"
                + DBContext.ReportAppRecord.APP_SID +" TEXT,"
                + DBContext.ReportAppRecord.APP_STATE +" TEXT,"
                  
                + DBContext.ReportAppRecord.APP_INTSTATE + " INTEGER,"
                + DBContext.ReportAppRecord.APP_SUBSTATE + " TEXT,"
                + DBContext.ReportAppRecord.APP_RPDATE + " TEXT,"
                + DBContext.ReportAppRecord.APP_UPDATE + " LONG,"
                  
                + DBContext.ReportAppRecord.APP_STRUPDATE + " TEXT,"
                + DBContext.ReportAppRecord.APP_DESCR + " TEXT,"
                + DBContext.ReportAppRecord.APP_SUBSTATEDES + " TEXT,"
                + DBContext.ReportAppRecord.APP_SIGN + " TEXT,"
                  
                + DBContext.ReportAppRecord.IS_READ + " INTEGER"
                + ");");
	}
	
	/**
	 * Declares no key, so the same date and activityname pair can appear in many rows.
	 */
	private void createUseDataTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ DBContext.UBColums.TABLE_NAME + " ("
                + DBContext.UBColums.DATE + " TEXT," 
                + DBContext.UBColums.ACTIVITY_NAME + " TEXT,"
                + DBContext.UBColums.COUNT + " INTEGER"
                + ");");
	}

	/**
	 * Declares no uniqueness constraint, so inserting the same package twice creates two rows.
	 */
	private void createReportAppAlreadyTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ DBContext.ReportAppRecord.TABLE_NAME_ALREADY + " ("
                + DBContext.ReportAppRecord.APP_PKG + " TEXT," 
                + DBContext.ReportAppRecord.APP_SID + " TEXT"
                + ");");
	}
	
	private void createReportSmsServerResTable(SQLiteDatabase db)
	{
		// AUTOINCREMENT keeps _id values rising and never reuses the id of a deleted row, tracking
		// the maximum in sqlite_sequence.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ DBContext.ReportSmsRecord.TABLE_NAME + " ("
                + DBContext.ReportSmsRecord._ID + " INTEGER PRIMARY KEY autoincrement,"
                + DBContext.ReportSmsRecord.MSGID + " TEXT," 
                + DBContext.ReportSmsRecord.SID + " TEXT," 
                + DBContext.ReportSmsRecord.NUMBER + " TEXT," 
                + DBContext.ReportSmsRecord.REPORTTIME + " TEXT,"
                + DBContext.ReportSmsRecord.SMSCONTENT +" TEXT,"
                + DBContext.ReportSmsRecord.UPDATETIME +" TEXT,"
                + DBContext.ReportSmsRecord.LONGUPTETIME +" LONG,"
                + DBContext.ReportSmsRecord.SMSSTATE +" TEXT,"
                + DBContext.ReportSmsRecord.INTSTATE + " INTEGER,"
                + DBContext.ReportSmsRecord.SMSSUBSTATE + " TEXT,"
                + DBContext.ReportSmsRecord.SUBSTATEDESC + " TEXT,"
                + DBContext.ReportSmsRecord.CHECKALREADY + " INTEGER"
                + ");");
	}
	
	private void createReportSmsTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS "+ DBContext.ReportSmsRecord.REPORTED_TABLE_NAME + " ("
                + DBContext.ReportSmsRecord._ID + " INTEGER PRIMARY KEY autoincrement," 
                + DBContext.ReportSmsRecord.MSGID + " TEXT" 
                + ");");
	}
	
}
