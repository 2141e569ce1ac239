/*
 * Stores harass and swindle call records in two separate greenDAO databases, each reached through
 * its own DevOpenHelper made once by a lazily built singleton. Every operation wraps the helper's
 * database in a new DaoMaster and session, then runs one insert, delete or full-table query on the
 * matching DAO. Inserts and deletes ignore a record of the wrong type. The load and delete methods
 * are synchronized on the instance, and the insert methods are not.
 */
package cn.jb321.android.jbzs.main.call.entry;

import android.content.Context;

import app.core.AppContext;
import cn.jb321.android.jbzs.greenDao.CallHarassRecordDao;
import cn.jb321.android.jbzs.greenDao.CallSwindleRecordDao;
import cn.jb321.android.jbzs.greenDao.DaoMaster;
import cn.jb321.android.jbzs.greenDao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class CallRecordManager {

    /**
     * One helper per database file, created in the constructor and reused for every later call.
     */
    private DaoMaster.DevOpenHelper harassDbHelper;
    private DaoMaster.DevOpenHelper swindleDbHelper;

    private static CallRecordManager instance;

    public static CallRecordManager getInstance() {
        if(instance == null) {
            synchronized(CallRecordManager.class) {
                if(instance == null) {
                    // Built from AppContext's context, so callers can get the manager without
                    // passing a Context.
                    instance = new CallRecordManager(AppContext.getContext());
                }
            }
        }
        return instance;
    }

    private CallRecordManager(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored records do not survive such an upgrade.
        harassDbHelper = new DaoMaster.DevOpenHelper(context, "call_harass_db", null);
        swindleDbHelper = new DaoMaster.DevOpenHelper(context, "call_swindle_db", null);
    }

    public synchronized void deleteHarassRecord(CallRecord callRecord) {
        // A swindle record or null passed here fails the instanceof test and nothing is deleted.
        if(callRecord instanceof CallHarassRecord) {
            CallHarassRecord record = (CallHarassRecord)callRecord;
            DaoMaster daoMaster = new DaoMaster(harassDbHelper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            CallHarassRecordDao recordDao = daoSession.getCallHarassRecordDao();
            // greenDAO deletes the row by the entity's key, so the record must carry the id it was
            // stored with.
            recordDao.delete(record);
        }
    }

    public synchronized void deleteSwindleRecord(CallRecord callRecord) {
        // Mirrors deleteHarassRecord but only accepts CallSwindleRecord and uses the swindle
        // database.
        if(callRecord instanceof CallSwindleRecord) {
            CallSwindleRecord record = (CallSwindleRecord)callRecord;
            DaoMaster daoMaster = new DaoMaster(swindleDbHelper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            CallSwindleRecordDao recordDao = daoSession.getCallSwindleRecordDao();
            recordDao.delete(record);
        }
    }

    public void insertHarassRecord(CallRecord callRecord) {
        // A record of the other type is silently dropped rather than written to the wrong
        // database.
        if(callRecord instanceof CallHarassRecord) {
            CallHarassRecord record = (CallHarassRecord)callRecord;
            DaoMaster daoMaster = new DaoMaster(harassDbHelper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            CallHarassRecordDao recordDao = daoSession.getCallHarassRecordDao();
            recordDao.insert(record);
        }
    }

    public void insertSwindleRecord(CallRecord callRecord) {
        // Only CallSwindleRecord instances reach the swindle DAO, and any other type is ignored.
        if(callRecord instanceof CallSwindleRecord) {
            CallSwindleRecord record = (CallSwindleRecord)callRecord;
            DaoMaster daoMaster = new DaoMaster(swindleDbHelper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            CallSwindleRecordDao recordDao = daoSession.getCallSwindleRecordDao();
            recordDao.insert(record);
        }
    }

    /**
     * The wildcard return type lets both load methods hand out their own entity lists as
     * CallRecord lists.
     */
    public synchronized List<? extends CallRecord> loadHarassRecords() {
        DaoMaster daoMaster = new DaoMaster(harassDbHelper.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CallHarassRecordDao recordDao = daoSession.getCallHarassRecordDao();
        QueryBuilder<CallHarassRecord> queryBuilder = recordDao.queryBuilder();
        // The query has no filter or ordering, so it returns every harass row in whatever order
        // SQLite gives.
        return queryBuilder.list();
    }

    public synchronized List<? extends CallRecord> loadSwindleRecords() {
        DaoMaster daoMaster = new DaoMaster(swindleDbHelper.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CallSwindleRecordDao recordDao = daoSession.getCallSwindleRecordDao();
        QueryBuilder<CallSwindleRecord> queryBuilder = recordDao.queryBuilder();
        // Returns every swindle row, unfiltered and unsorted.
        return queryBuilder.list();
    }

}
