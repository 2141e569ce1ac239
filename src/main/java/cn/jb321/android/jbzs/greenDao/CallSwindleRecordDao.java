/*
 * Maps CallSwindleRecord entities to table CALL_SWINDLE_RECORD for greenDAO. Its layout mirrors
 * CallHarassRecordDao: the Properties ordinals, the CREATE TABLE column order, the 1-based
 * statement parameters in bindValues and the cursor offsets in readEntity all follow one sequence
 * (_id, PHONE_NUMBER, DATE, LONG_DATA, DURATION, SIM_TYPE). The key is a primitive long taken from
 * the entity, so a record always has a key when it is bound.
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

import cn.jb321.android.jbzs.main.call.entry.CallSwindleRecord;

/**
 * DAO for table "CALL_SWINDLE_RECORD". The key is the call-log id of the call.
 */
public class CallSwindleRecordDao extends AbstractDao<CallSwindleRecord, Long> {

    public static final String TABLENAME = "CALL_SWINDLE_RECORD";

    /**
     * Properties of entity CallSwindleRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and its offset in readEntity;
         * changing one alone misaligns every read.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property LongData = new Property(3, long.class, "longData", false, "LONG_DATA");
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property SimType = new Property(5, int.class, "simType", false, "SIM_TYPE");
    }


    public CallSwindleRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds IF NOT EXISTS, so the table can be created on a database that
        // already has it. A false value makes the statement fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_SWINDLE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PHONE_NUMBER\" TEXT," + // 1: phoneNumber
                "\"DATE\" TEXT," + // 2: date
                "\"LONG_DATA\" INTEGER NOT NULL ," + // 3: longData
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"SIM_TYPE\" INTEGER NOT NULL );"); // 5: simType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_SWINDLE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallSwindleRecord entity) {
        // Bindings are cleared first because a null string is stored by skipping its parameter.
        // Skipping works only if no earlier value was left bound there.
        stmt.clearBindings();
        // Parameter 1 holds ordinal 0. The id is a primitive, so it is bound on every call.
        stmt.bindLong(1, entity.getId());

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // The three numeric columns are NOT NULL and always bound. The int duration and simType
        // are widened to long for bindLong.
        stmt.bindLong(4, entity.getLongData());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getSimType());
    }

    /** The same binding, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CallSwindleRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row; _id sits at offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CallSwindleRecord readEntity(Cursor cursor, int offset) {
        // PHONE_NUMBER and DATE may be NULL and are read through isNull; the other columns are
        // declared NOT NULL and read directly.
        CallSwindleRecord entity = new CallSwindleRecord( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // longData
            cursor.getInt(offset + 4), // duration
            cursor.getInt(offset + 5) // simType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallSwindleRecord entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongData(cursor.getLong(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setSimType(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(CallSwindleRecord entity, long rowId) {
        // The rowid SQLite returns after an insert is written back as the id; it equals _id
        // because _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallSwindleRecord entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallSwindleRecord entity) {
        // With a primitive long key there is no "no key" state to report, so any call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
