// Stand-in for the device framework: an activity, a UI context of its app.
package android.app;

import android.content.Context;

public class Activity extends Context {
    private final Application mApplication;
    private boolean mInMultiWindowMode;

    public Activity(Application application) { // stand-in: device side
        super(application.getPackageName(), application.getUserId());
        mApplication = application;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    @Override
    public boolean isUiContext() {
        return true;
    }

    public boolean isInMultiWindowModeForSystemApp() {
        return mInMultiWindowMode;
    }

    /** The window manager put the activity's task in a multi-window mode, or took it out. */
    public void setInMultiWindowMode(boolean inMultiWindowMode) { // stand-in: device side
        mInMultiWindowMode = inMultiWindowMode;
    }
}
