// Stand-in for the device framework: the top view of a window, with its caption.
package com.android.internal.policy;

import android.content.Context;
import android.view.View;

public class DecorView extends View {
    private boolean mShowingCaption;
    private int mCaptionHeight;

    public DecorView(Context context) {
        super(context);
    }

    /** The window went into or out of a captioned (free-form) mode. */
    public void setCaption(boolean showing, int height) { // stand-in: device side
        mShowingCaption = showing;
        mCaptionHeight = height;
    }

    private boolean isShowingCaption() {
        return mShowingCaption;
    }

    private int getCaptionHeight() {
        return isShowingCaption() ? mCaptionHeight : 0;
    }
}
