// Stand-in for the device framework: an installed input method.
package android.view.inputmethod;

public final class InputMethodInfo {
    private final String mPackageName;

    InputMethodInfo(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
