// Stand-in for the device framework: the rows a database query returned, walked one at a time.
package android.database;

public interface Cursor {
    boolean moveToNext();

    int getColumnIndex(String columnName);

    int getInt(int columnIndex);

    long getLong(int columnIndex);

    void close();
}
