// Stand-in for the device framework: the name of an app component.
package android.content;

public final class ComponentName {
    private final String mPackage;
    private final String mClass;

    public ComponentName(String pkg, String cls) {
        mPackage = pkg;
        mClass = cls;
    }

    public String getPackageName() {
        return mPackage;
    }

    public String getClassName() {
        return mClass;
    }

    @Override
    public String toString() {
        // The platform prints ComponentInfo{pkg/cls}; this stub prints ComponentName{...}.
        return "ComponentName{" + mPackage + "/" + mClass + "}";
    }
}
