// Stand-in for the device framework: an SQLite database, handed on to sqlite-jdbc.
package android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SQLiteDatabase {
    private static final String TAG = "SQLiteDatabase";

    private final Connection mConnection;

    public interface CursorFactory {
    }

    private SQLiteDatabase(String url) {
        try {
            mConnection = DriverManager.getConnection(url);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A database in memory, gone when closed. */
    public static SQLiteDatabase create(CursorFactory factory) {
        return new SQLiteDatabase("jdbc:sqlite::memory:");
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, CursorFactory factory) {
        return new SQLiteDatabase("jdbc:sqlite:" + path);
    }

    /** Runs the statement with each value bound as a parameter; returns the rows it changed. */
    private synchronized int execute(String sql, List<Object> args) throws SQLException {
        try (PreparedStatement statement = mConnection.prepareStatement(sql)) {
            for (int i = 0; i < args.size(); i++) {
                statement.setObject(i + 1, args.get(i));
            }
            return statement.executeUpdate();
        }
    }

    /**
     * A failing statement throws IllegalStateException here, where the framework throws its own
     * SQLiteException; update, delete, query and close do the same.
     */
    public void execSQL(String sql) {
        try {
            execute(sql, List.of());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns the new row's id, or -1 when the row could not be written. */
    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        // nullColumnHack is ignored, so with no values the statement names no columns, fails and
        // gives -1, where the framework inserts a row with that column set to null.
        List<String> columns = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> value : values.valueSet()) {
            columns.add(value.getKey());
            args.add(value.getValue());
        }
        String sql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", columns.stream().map(c -> "?").toList()) + ")";
        try (Statement statement = mConnection.createStatement()) {
            execute(sql, args);
            ResultSet rowId = statement.executeQuery("SELECT last_insert_rowid()");
            return rowId.getLong(1);
        } catch (SQLException e) {
            Log.e(TAG, "Error inserting " + values.valueSet() + " into " + table, e);
            return -1;
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Object> value : values.valueSet()) {
            sets.add(value.getKey() + "=?");
            args.add(value.getValue());
        }
        return change("UPDATE " + table + " SET " + String.join(", ", sets), args,
                whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return change("DELETE FROM " + table, new ArrayList<>(), whereClause, whereArgs);
    }

    private int change(String sql, List<Object> args, String whereClause, String[] whereArgs) {
        if (whereClause != null) {
            sql += " WHERE " + whereClause;
            // Here whereArgs must not be null when a whereClause is given, while the framework
            // accepts null.
            args.addAll(Arrays.asList(whereArgs));
        }
        try {
            return execute(sql, args);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads all the rows at once; the cursor walks them. */
    public synchronized Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        String sql = "SELECT " + (columns == null ? "*" : String.join(", ", columns)) + " FROM " + table
                + (selection != null ? " WHERE " + selection : "")
                + (groupBy != null ? " GROUP BY " + groupBy : "")
                + (having != null ? " HAVING " + having : "")
                + (orderBy != null ? " ORDER BY " + orderBy : "");
        try (PreparedStatement statement = mConnection.prepareStatement(sql)) {
            for (int i = 0; selectionArgs != null && i < selectionArgs.length; i++) {
                statement.setString(i + 1, selectionArgs[i]);
            }
            ResultSet result = statement.executeQuery();
            List<String> names = new ArrayList<>();
            for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                names.add(result.getMetaData().getColumnName(i));
            }
            List<Object[]> rows = new ArrayList<>();
            while (result.next()) {
                Object[] row = new Object[names.size()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = result.getObject(i + 1);
                }
                rows.add(row);
            }
            return new RowCursor(names, rows);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void close() {
        try {
            mConnection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class RowCursor implements Cursor {
        private final List<String> mColumns;
        private final List<Object[]> mRows;
        private int mPosition = -1;

        RowCursor(List<String> columns, List<Object[]> rows) {
            mColumns = columns;
            mRows = rows;
        }

        @Override
        public boolean moveToNext() {
            if (mPosition < mRows.size()) {
                mPosition++;
            }
            return mPosition < mRows.size();
        }

        @Override
        public int getColumnIndex(String columnName) {
            return mColumns.indexOf(columnName);
        }

        @Override
        public int getInt(int columnIndex) {
            return (int) getLong(columnIndex);
        }

        @Override
        public long getLong(int columnIndex) {
            Object value = mRows.get(mPosition)[columnIndex];
            // A text value reads as 0 here, while the framework's cursor lets SQLite convert it,
            // so the text "42" gives 42.
            return value instanceof Number ? ((Number) value).longValue() : 0;
        }

        @Override
        public void close() {
        }
    }
}
