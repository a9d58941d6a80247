// Stand-in for the device framework: a map of typed values by key.
package android.os;

import java.util.LinkedHashMap;
import java.util.Map;

public class Bundle {
    /**
     * Keeps keys in insertion order, so toString lists them as they were put; the framework's map
     * orders them by hash.
     */
    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public void putString(String key, String value) {
        mMap.put(key, value);
    }

    public void putInt(String key, int value) {
        mMap.put(key, value);
    }

    public void putLong(String key, long value) {
        mMap.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        mMap.put(key, value);
    }

    public String getString(String key) {
        Object value = mMap.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mMap.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key) {
        Object value = mMap.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = mMap.get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    @Override
    public String toString() {
        return "Bundle" + mMap;
    }
}
