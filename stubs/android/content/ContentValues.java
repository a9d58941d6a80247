// Stand-in for the device framework: column values for a database row, in insertion order.
package android.content;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ContentValues {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void put(String key, Integer value) {
        mValues.put(key, value);
    }

    public void put(String key, Long value) {
        mValues.put(key, value);
    }

    public Set<Map.Entry<String, Object>> valueSet() {
        return mValues.entrySet();
    }
}
