/*
 * Lazily created singleton that stores ReportAppInfo rows in a greenDAO database file named
 * "app_report_db". Each operation gets the writable database, wraps it in a new DaoMaster and
 * DaoSession, and runs one query or insert through ReportAppInfoDao. No session state is kept
 * between calls. The delete and query methods are synchronized on the instance; insert2 is not.
 */
package cn.jb321.android.jbzs.main.app.entry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppContext;

import cn.jb321.android.jbzs.greenDao.DaoMaster;
import cn.jb321.android.jbzs.greenDao.DaoSession;
import cn.jb321.android.jbzs.greenDao.ReportAppInfoDao;

public class ReportAppManager {
    private static ReportAppManager instance = null;

    /**
     * The first call builds the instance from the application context from AppContext, so the
     * stored context is not tied to an activity.
     */
    public static ReportAppManager getInstance() {
        if (instance == null) {
            synchronized (ReportAppManager.class) {
                if (instance == null) {
                    instance = new ReportAppManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private Context context;
    private DaoMaster.DevOpenHelper dbHelper;

    private ReportAppManager(Context context) {
        this.context = context;
        // DevOpenHelper is greenDAO's development helper, which drops and recreates its tables
        // when the schema version changes, losing stored rows.
        dbHelper = new DaoMaster.DevOpenHelper(context, "app_report_db", null);
    }

    private SQLiteDatabase getWritableDb() {
        // Rebuilds the helper if the field is ever null; the constructor already sets it.
        if (dbHelper == null) {
            dbHelper = new DaoMaster.DevOpenHelper(context, "app_report_db", null);
        }
        // SQLiteOpenHelper caches the open database, so repeat calls return the same connection
        // and the first call may create or upgrade the schema.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db;
    }

    public synchronized void deleteByPackageName(String packageName) {
        SQLiteDatabase db = getWritableDb();
        // A new session per call means the session's entity cache starts empty each time, so
        // results are read from the database.
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        ReportAppInfoDao reportAppInfoDao = daoSession.getReportAppInfoDao();
        // Removes every row with this package name, whatever its version; a name with no rows
        // deletes nothing.
        reportAppInfoDao.queryBuilder()
                .where(ReportAppInfoDao.Properties.PackageName.eq(packageName))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public synchronized void deleteByNameAndVersion(String name, String version) {
        SQLiteDatabase db = getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        ReportAppInfoDao reportAppInfoDao = daoSession.getReportAppInfoDao();
        // The two conditions are combined with AND, so only rows that match both name and version
        // are removed.
        reportAppInfoDao.queryBuilder()
                .where(ReportAppInfoDao.Properties.Name.eq(name),
                        ReportAppInfoDao.Properties.Version.eq(version))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void insert2(ReportAppInfo info) {
        DaoMaster daoMaster = new DaoMaster(getWritableDb());
        DaoSession daoSession = daoMaster.newSession();
        ReportAppInfoDao reportAppInfoDao = daoSession.getReportAppInfoDao();
        // Runs without the instance lock, so it can overlap the synchronized methods.
        reportAppInfoDao.insert(info);
    }

    public synchronized ReportAppInfo queryByPackageAndVersion(String pgName, String version) {
        SQLiteDatabase db = getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        ReportAppInfoDao reportAppInfoDao = daoSession.getReportAppInfoDao();
        // unique() returns null when no row matches and throws if more than one row matches this
        // package and version.
        return (ReportAppInfo) reportAppInfoDao.queryBuilder()
                .where(ReportAppInfoDao.Properties.PackageName.eq(pgName),
                        ReportAppInfoDao.Properties.Version.eq(version))
                .unique();
    }

    /**
     * The fileName argument is compared with the Name column, the same column
     * deleteByNameAndVersion uses.
     */
    public synchronized ReportAppInfo queryByNameAndVersion(String fileName, String version) {
        SQLiteDatabase db = getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        ReportAppInfoDao reportAppInfoDao = daoSession.getReportAppInfoDao();
        return (ReportAppInfo) reportAppInfoDao.queryBuilder()
                .where(ReportAppInfoDao.Properties.Name.eq(fileName),
                        ReportAppInfoDao.Properties.Version.eq(version))
                .unique();
    }

}
