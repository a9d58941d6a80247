// Stand-in for the device framework: the input method manager, holding the device's installed input methods.
package android.view.inputmethod;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class InputMethodManager {
    private static final List<InputMethodInfo> sInputMethods = new ArrayList<>();

    public InputMethodManager(Context context) {
    }

    public List<InputMethodInfo> getInputMethodList() {
        synchronized (sInputMethods) {
            return new ArrayList<>(sInputMethods);
        }
    }

    /** The packages of the input methods installed on the device. */
    public static void setInputMethods(String... packageNames) { // stand-in: device side
        synchronized (sInputMethods) {
            sInputMethods.clear();
            for (String packageName : packageNames) {
                sInputMethods.add(new InputMethodInfo(packageName));
            }
        }
    }
}
