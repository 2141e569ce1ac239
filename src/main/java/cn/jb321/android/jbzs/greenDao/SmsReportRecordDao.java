/*
 * Maps SmsReportRecord entities to rows of the SQLite table SMS_REPORT_RECORD for greenDAO.
 * createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared insert or update statement by position, and readKey and the two readEntity methods read
 * them back from a cursor in the same column order. The Properties ordinals, the column list in
 * createTable, the bind indexes (ordinal plus one) and the cursor offsets must stay in step, so
 * changing one means changing all four.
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

import cn.jb321.android.jbzs.main.sms.entry.SmsReportRecord;

/**
 * DAO for table "SMS_REPORT_RECORD". The key is the message's id in the SMS provider.
 */
public class SmsReportRecordDao extends AbstractDao<SmsReportRecord, Long> {

    /**
     * greenDAO refers to the table by this name, and the quoted literals in the SQL below repeat
     * it, so all of them must change together.
     */
    public static final String TABLENAME = "SMS_REPORT_RECORD";

    /**
     * Properties of entity SmsReportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Its column is "_id" rather than "ID", and its
         * type is a primitive long, so every record has a key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PhoneNumber = new Property(1, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property SimType = new Property(5, int.class, "simType", false, "SIM_TYPE");
        public final static Property LongData = new Property(6, long.class, "longData", false, "LONG_DATA");
    }


    /**
     * Passes the config and session on to AbstractDao, which performs inserts, loads and queries
     * through the methods below.
     */
    public SmsReportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not
        // fail when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMS_REPORT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"PHONE_NUMBER\" TEXT," + // 1: phoneNumber
                "\"CONTENT\" TEXT," + // 2: content
                "\"DATE\" TEXT," + // 3: date
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"SIM_TYPE\" INTEGER NOT NULL ," + // 5: simType
                "\"LONG_DATA\" INTEGER NOT NULL );"); // 6: longData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS_REPORT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmsReportRecord entity) {
        // The statement is reused for many entities. Clearing it first makes a skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes start at 1; each one is the property ordinal plus one.
        stmt.bindLong(1, entity.getId());

        String phoneNumber = entity.getPhoneNumber();
        // A null text field is left unbound and stored as NULL; content and date below work the
        // same way.
        if (phoneNumber != null) {
            stmt.bindString(2, phoneNumber);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // These three columns are NOT NULL, and their primitive getters always yield a value, so
        // they are bound without checks.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getSimType());
        stmt.bindLong(7, entity.getLongData());
    }

    /** The same binding, through greenDAO's wrapper of the platform statement. */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SmsReportRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; the key is the first of them.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SmsReportRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor. Text columns holding SQL NULL
        // come back as null, not as an empty string.
        SmsReportRecord entity = new SmsReportRecord( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phoneNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4), // type
            cursor.getInt(offset + 5), // simType
            cursor.getLong(offset + 6) // longData
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SmsReportRecord entity, int offset) {
        // Overwrites every field of an entity the caller already has, in the same column order as
        // the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setSimType(cursor.getInt(offset + 5));
        entity.setLongData(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(SmsReportRecord entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowid is that same value. An insert with
        // id 57 returns rowId 57, and writing it back leaves the id unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SmsReportRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmsReportRecord entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this entity.
        return true;
    }

}
