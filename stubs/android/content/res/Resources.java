// Stand-in for the device framework: the framework resources of the device's build.
package android.content.res;

import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class Resources {
    private final Map<Integer, Object> mValues = new HashMap<>();
    private final Configuration mConfiguration = new Configuration();
    private final DisplayMetrics mMetrics = new DisplayMetrics();

    public static class NotFoundException extends RuntimeException {
        public NotFoundException(String name) {
            super(name);
        }
    }

    private Object getValue(int id) {
        synchronized (mValues) {
            Object value = mValues.get(id);
            if (value == null) {
                throw new NotFoundException("no value under id 0x" + Integer.toHexString(id));
            }
            return value;
        }
    }

    public boolean getBoolean(int id) {
        return (Boolean) getValue(id);
    }

    public int getDimensionPixelSize(int id) {
        // Returns the stored number as set; the framework instead converts a dimension to whole
        // pixels using the display metrics.
        return (Integer) getValue(id);
    }

    public String[] getStringArray(int id) {
        return ((String[]) getValue(id)).clone();
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public DisplayMetrics getDisplayMetrics() {
        return mMetrics;
    }

    /** The build's value of a boolean, dimension (in pixels) or string array resource. */
    public void setValue(int id, Object value) { // stand-in: device side
        synchronized (mValues) {
            mValues.put(id, value);
        }
    }
}
