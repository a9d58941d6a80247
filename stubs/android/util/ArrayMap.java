// Stand-in for the device framework: a map that keeps its keys in insertion order and by index.
package android.util;

import java.util.LinkedHashMap;

public final class ArrayMap<K, V> extends LinkedHashMap<K, V> {
    public K keyAt(int index) {
        // Index follows insertion order here; Android orders keys by hash.
        return keySet().stream().skip(index).findFirst().get();
    }

    public V valueAt(int index) {
        return get(keyAt(index));
    }
}
