/*
 * Builds SQLite CREATE TABLE statements and runs create or drop on a given database. A Table keeps
 * Column entries in insertion order, plus optional extra definitions. Column types come either as
 * a raw string or as an integer code mapped by sqlTypeName. toCreateSql writes the columns first,
 * then the extra definitions, separating them with commas and closing with a parenthesis after the
 * last one. Names and constraints are concatenated as given.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： SQL创建语句生成辅助类
 */
public class SqlUtil {

    /**
     * Generates the query to create a table such as<br/>
     * <p/>
     * <pre>
     * CREATE TABLE {tablename} (
     * </pre>
     *
     * @param tableName table name
     */
    public static String createTableStart(String tableName) {
        return "CREATE TABLE " + tableName + " (";
    }

    /**
     * Generates the clause to define the integer id auto increment primary key.
     */
    public static String autoIncrementKeyClause() {
        // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so this goes in the
        // constraints of a column typed INTEGER.
        return "PRIMARY KEY AUTOINCREMENT";
    }

    /**
     * Codes 0 to 7 map to type names; any other code, such as -1 or 8, gives NULL.
     */
    static String sqlTypeName(int typeIdentifier) {
        switch (typeIdentifier) {
            case 0:
                return "INTEGER";
            case 1:
                return "REAL";
            case 2:
                return "TEXT";
            case 3:
                return "BLOB";
            case 4:
                return "TINYINT";
            case 5:
                return "CHAR";
            case 6:
                return "VARCHAR";
            case 7:
                return "NVARCHAR";
            default:
                return "NULL";
        }
    }

    public static void createTable(SQLiteDatabase db, Table table) {
        final String createTableSql = table.toCreateSql();
        db.execSQL(createTableSql);
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        // IF EXISTS makes dropping a missing table a no-op instead of an error.
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public static class Table {
        final String tableName;
        final List<Column> columns = new ArrayList<>();
        /**
         * May be null; null and empty both mean there are no extra definitions.
         */
        List<String> extraDefinitions;

        public Table(String tableName) {
            this.tableName = tableName;
        }

        public void addColumn(Column column) {
            columns.add(column);
        }

        public void addTypedColumn(String name, int columnType, String constraints) {
            addRawColumn(name, SqlUtil.sqlTypeName(columnType), constraints);
        }

        public void addRawColumn(String name, String columnType, String constraints) {
            addColumn(new Column(name, columnType, constraints));
        }

        /**
         * Includes any extra definitions.
         */
        public int columnCount() {
            // For 3 columns and 2 extra definitions this returns 5, which toCreateSql uses to
            // decide which entry ends with the closing parenthesis.
            return (hasExtraDefinitions() ? extraDefinitions.size() : 0) + columns.size();
        }

        boolean hasExtraDefinitions() {
            return extraDefinitions != null && !extraDefinitions.isEmpty();
        }

        public String toCreateSql() {
            final StringBuilder sb = new StringBuilder();
            sb.append(createTableStart(tableName));
            int index = 0;
            final int separatorCount = columns.size();
            // For table t with columns id INTEGER and name TEXT and no constraints, the count is
            // 2. id is followed by a comma and name by the parenthesis, producing CREATE TABLE t
            // (id INTEGER ,name TEXT ).
            final int columnDefinitionCount = columnCount();
            for (final Column column : columns) {
                sb.append(column.toString());
                index++;
                sb.append(index == columnDefinitionCount ? ")" : ",");
            }
            // Extra definitions are appended after the columns
            if (separatorCount < columnDefinitionCount) {
                // Reached only when extraDefinitions is non-empty, since only then does the total
                // exceed the column count; index carries on from the columns.
                for (String def : extraDefinitions) {
                    sb.append(def);
                    index++;
                    sb.append(index == columnDefinitionCount ? ")" : ",");
                }
            }
            return sb.toString();
        }
    }

    public static class Column {
        final String name;
        final String type;
        final String constraint;

        public Column(String name, String type, String constraint) {
            this.name = name;
            this.type = type;
            this.constraint = constraint;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" ");
            sb.append(type);
            sb.append(" ");
            // The space after the type stays even without a constraint; SQLite ignores the extra
            // whitespace.
            if (!TextUtils.isEmpty(constraint)) {
                sb.append(constraint);
            }
            return sb.toString();
        }
    }
}
