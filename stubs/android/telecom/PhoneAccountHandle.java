// Stand-in for the device framework: the handle of a phone account.
package android.telecom;

import android.content.ComponentName;

/**
 * Lacks Android's equals, so handles here are equal only when identical.
 */
public final class PhoneAccountHandle {
    private final ComponentName mComponentName;
    private final String mId;

    public PhoneAccountHandle(ComponentName componentName, String id) {
        mComponentName = componentName;
        mId = id;
    }

    @Override
    public String toString() {
        return "PhoneAccountHandle{" + mComponentName + ", " + mId + "}";
    }
}
