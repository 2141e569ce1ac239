/*
 * Maps ReportAppInfo entities to table REPORT_APP_INFO for greenDAO. Unlike the call-record DAOs,
 * the key is a nullable Long: null means the row has not been inserted yet, and SQLite assigns the
 * id on insert. Three boolean fields are stored as INTEGER 0 or 1. Properties, the CREATE TABLE
 * columns, the 1-based bindValues parameters and the readEntity offsets all follow one
 * thirteen-column order from _id to POSITION, and changing any of them means changing all four.
 */
package cn.jb321.android.jbzs.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;

/**
 * DAO for table "REPORT_APP_INFO". The key is assigned by SQLite on insert; the icon (pic) is not
 * stored.
 */
public class ReportAppInfoDao extends AbstractDao<ReportAppInfo, Long> {

    public static final String TABLENAME = "REPORT_APP_INFO";

    /**
     * Properties of entity ReportAppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long.class lets the id be null before insert, which hasKey and bindValues
         * depend on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, int.class, "appId", false, "APP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Size = new Property(3, String.class, "size", false, "SIZE");
        /**
         * The boolean properties isSelect, isDownload and isReported live in INTEGER NOT NULL
         * columns holding 0 or 1.
         */
        public final static Property IsSelect = new Property(4, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property PackageName = new Property(5, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
        /**
         * isInstall is an int, not a boolean, and is stored and read as a plain number.
         */
        public final static Property IsInstall = new Property(7, int.class, "isInstall", false, "IS_INSTALL");
        public final static Property IsDownload = new Property(8, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property AppFileMD5 = new Property(9, String.class, "appFileMD5", false, "APP_FILE_MD5");
        public final static Property IntSize = new Property(10, int.class, "intSize", false, "INT_SIZE");
        public final static Property IsReported = new Property(11, boolean.class, "isReported", false, "IS_REPORTED");
        public final static Property Position = new Property(12, int.class, "position", false, "POSITION");
    }


    public ReportAppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so creation does not fail when the table is
        // already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted row for a later
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_APP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" INTEGER NOT NULL ," + // 1: appId
                "\"NAME\" TEXT," + // 2: name
                "\"SIZE\" TEXT," + // 3: size
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 4: isSelect
                "\"PACKAGE_NAME\" TEXT," + // 5: packageName
                "\"VERSION\" TEXT," + // 6: version
                "\"IS_INSTALL\" INTEGER NOT NULL ," + // 7: isInstall
                "\"IS_DOWNLOAD\" INTEGER NOT NULL ," + // 8: isDownload
                "\"APP_FILE_MD5\" TEXT," + // 9: appFileMD5
                "\"INT_SIZE\" INTEGER NOT NULL ," + // 10: intSize
                "\"IS_REPORTED\" INTEGER NOT NULL ," + // 11: isReported
                "\"POSITION\" INTEGER NOT NULL );"); // 12: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_APP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportAppInfo entity) {
        // Clearing is needed because a null id or string is stored by leaving its parameter
        // unbound, and a reused statement could still hold a value from the last entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite picks the id. For example, the first
        // insert into an empty table gets 1, which updateKeyAfterInsert then writes back into the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAppId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(4, size);
        }
        // A boolean is bound as 1L for true and 0L for false to fit the INTEGER column; isDownload
        // and isReported follow the same rule.
        stmt.bindLong(5, entity.getIsSelect() ? 1L: 0L);

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(6, packageName);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
        stmt.bindLong(8, entity.getIsInstall());
        stmt.bindLong(9, entity.getIsDownload() ? 1L: 0L);

        String appFileMD5 = entity.getAppFileMD5();
        if (appFileMD5 != null) {
            stmt.bindString(10, appFileMD5);
        }
        // intSize is a number in its own INT_SIZE column, separate from the TEXT size in parameter
        // 4.
        stmt.bindLong(11, entity.getIntSize());
        stmt.bindLong(12, entity.getIsReported() ? 1L: 0L);
        stmt.bindLong(13, entity.getPosition());
    }

    /** The same binding, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportAppInfo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReportAppInfo readEntity(Cursor cursor, int offset) {
        // Each boolean is read back with getShort(...) != 0, so any nonzero value counts as true:
        // a stored 1 gives true and a stored 0 gives false. The TEXT columns go through isNull, so
        // NULL stays null.
        ReportAppInfo entity = new ReportAppInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // size
            cursor.getShort(offset + 4) != 0, // isSelect
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // packageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // version
            cursor.getInt(offset + 7), // isInstall
            cursor.getShort(offset + 8) != 0, // isDownload
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // appFileMD5
            cursor.getInt(offset + 10), // intSize
            cursor.getShort(offset + 11) != 0, // isReported
            cursor.getInt(offset + 12) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReportAppInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsSelect(cursor.getShort(offset + 4) != 0);
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsInstall(cursor.getInt(offset + 7));
        entity.setIsDownload(cursor.getShort(offset + 8) != 0);
        entity.setAppFileMD5(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIntSize(cursor.getInt(offset + 10));
        entity.setIsReported(cursor.getShort(offset + 11) != 0);
        entity.setPosition(cursor.getInt(offset + 12));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReportAppInfo entity, long rowId) {
        // Stores the rowid from the insert as the new id, so an entity inserted with a null id
        // holds its real key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReportAppInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportAppInfo entity) {
        // Because the id is a Long, this can answer: it is true once the id has been set, whether
        // by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
