// Stand-in for the device framework: a map from long keys to values.
package android.util;

import java.util.HashMap;

public class LongSparseArray<E> {
    private final HashMap<Long, E> mMap = new HashMap<>();

    public E get(long key) {
        return mMap.get(key);
    }

    public void put(long key, E value) {
        mMap.put(key, value);
    }
}
