/*
 * Builds one DAO per entity over a shared Database. Each DaoConfig from the master's map is cloned
 * and given its own identity scope of the requested type, and the DAOs are constructed on those
 * clones. registerDao then maps each entity class to its DAO, so the base session's generic entity
 * methods can find the right one. The getters return these fixed instances.
 */
package cn.jb321.android.jbzs.greenDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.call.entry.CallHarassRecord;
import cn.jb321.android.jbzs.main.call.entry.CallSwindleRecord;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportRecord;

/**
 * Holds the DAOs of one session; each DAO shares the session's identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callHarassRecordDaoConfig;
    private final DaoConfig callSwindleRecordDaoConfig;
    private final DaoConfig reportAppInfoDaoConfig;
    private final DaoConfig smsReportRecordDaoConfig;

    private final CallHarassRecordDao callHarassRecordDao;
    private final CallSwindleRecordDao callSwindleRecordDao;
    private final ReportAppInfoDao reportAppInfoDao;
    private final SmsReportRecordDao smsReportRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session an identity scope of its own instead of writing one into the
        // config shared through the master's map, so sessions built from the same map do not share
        // a scope.
        callHarassRecordDaoConfig = daoConfigMap.get(CallHarassRecordDao.class).clone();
        callHarassRecordDaoConfig.initIdentityScope(type);

        callSwindleRecordDaoConfig = daoConfigMap.get(CallSwindleRecordDao.class).clone();
        callSwindleRecordDaoConfig.initIdentityScope(type);

        reportAppInfoDaoConfig = daoConfigMap.get(ReportAppInfoDao.class).clone();
        reportAppInfoDaoConfig.initIdentityScope(type);

        smsReportRecordDaoConfig = daoConfigMap.get(SmsReportRecordDao.class).clone();
        smsReportRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // takes its config in the constructor.
        callHarassRecordDao = new CallHarassRecordDao(callHarassRecordDaoConfig, this);
        callSwindleRecordDao = new CallSwindleRecordDao(callSwindleRecordDaoConfig, this);
        reportAppInfoDao = new ReportAppInfoDao(reportAppInfoDaoConfig, this);
        smsReportRecordDao = new SmsReportRecordDao(smsReportRecordDaoConfig, this);

        // This maps each entity class to its DAO so the session's generic calls can find the right
        // one; an entity class left out here has no DAO in that lookup.
        registerDao(CallHarassRecord.class, callHarassRecordDao);
        registerDao(CallSwindleRecord.class, callSwindleRecordDao);
        registerDao(ReportAppInfo.class, reportAppInfoDao);
        registerDao(SmsReportRecord.class, smsReportRecordDao);
    }

    public CallHarassRecordDao getCallHarassRecordDao() {
        return callHarassRecordDao;
    }

    public CallSwindleRecordDao getCallSwindleRecordDao() {
        return callSwindleRecordDao;
    }

    public ReportAppInfoDao getReportAppInfoDao() {
        return reportAppInfoDao;
    }

    public SmsReportRecordDao getSmsReportRecordDao() {
        return smsReportRecordDao;
    }

}
