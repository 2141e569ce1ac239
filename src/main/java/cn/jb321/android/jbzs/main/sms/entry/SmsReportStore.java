/*
 * Lazily created single store keeping SMS report records in the sms_report_db database. Each
 * public call takes a writable database from one shared DevOpenHelper, wraps it in a new DaoMaster
 * and DaoSession, and runs one SmsReportRecordDao operation.
 */
package cn.jb321.android.jbzs.main.sms.entry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppContext;
import cn.jb321.android.jbzs.greenDao.DaoMaster;
import cn.jb321.android.jbzs.greenDao.DaoSession;
import cn.jb321.android.jbzs.greenDao.SmsReportRecordDao;

import java.util.List;

public class SmsReportStore {
	private DaoMaster.DevOpenHelper dbHelper;
	private static SmsReportStore instance;
	private Context context;
	
	private SmsReportStore (Context ctx) {
		this.context = ctx;
		dbHelper = new DaoMaster.DevOpenHelper (context, "sms_report_db", null);
	}
	
	/**
	 * Creates the store on first use inside a lock on the class, checking again within it so a
	 * thread that waited does not build a second store; it binds to AppContext's context.
	 */
	public static SmsReportStore getInstance () {
		if (instance == null) {
			synchronized (SmsReportStore.class) {
				if (instance == null) {
					instance = new SmsReportStore (AppContext.getContext ());
				}
			}
		}
		return instance;
	}
	
	/**
	 * Rebuilds the helper only if it is null; the helper reuses its already opened database on
	 * later calls.
	 */
	private SQLiteDatabase getDatabase () {
		if (dbHelper == null) {
			dbHelper = new DaoMaster.DevOpenHelper (context, "sms_report_db", null);
		}
		
		return dbHelper.getWritableDatabase ();
	}
	
	/**
	 * Returns every stored record, unfiltered and unordered; it and delete lock on this store.
	 */
	public synchronized List<SmsReportRecord> queryAll () {
		DaoMaster daoMaster = new DaoMaster (getDatabase ());
		DaoSession daoSession = daoMaster.newSession ();
		SmsReportRecordDao dao = daoSession.getSmsReportRecordDao ();
		return dao.queryBuilder ().list ();
	}
	
	public synchronized void delete (SmsReportRecord item) {
		DaoMaster daoMaster = new DaoMaster (getDatabase ());
		DaoSession daoSession = daoMaster.newSession ();
		SmsReportRecordDao dao = daoSession.getSmsReportRecordDao ();
		dao.delete (item);
	}
	
	public void insert (SmsReportRecord item) {
		DaoMaster daoMaster = new DaoMaster (getDatabase ());
		DaoSession daoSession = daoMaster.newSession ();
		SmsReportRecordDao dao = daoSession.getSmsReportRecordDao ();
		dao.insert (item);
	}
}
