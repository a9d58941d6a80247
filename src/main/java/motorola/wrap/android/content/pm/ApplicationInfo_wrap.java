package motorola.wrap.android.content.pm;

import android.annotation.SystemApi;
import android.content.pm.ApplicationInfo;

/**
 * Wrapper for android.content.pm.ApplicationInfo.
 *
 * @hide
 */
@SystemApi
public class ApplicationInfo_wrap {
    /**
     * constructor. Should not be initialized.
     */
    private ApplicationInfo_wrap() {
    }

    /**
     * Returns whether the application is allowed to capture audio playback content.
     *
     * @param appInfo
     *          app info for which to check the AudioPlaybackCaptureAllowed method in real
     *          ApplicationInfo object.
     * @return
     *      true if audio capture is allowed. False otherwise.
     */
    public static boolean isAudioPlaybackCaptureAllowed(ApplicationInfo appInfo) {
        // No null check is made here; a null appInfo throws NullPointerException rather than
        // returning false.
        return appInfo.isAudioPlaybackCaptureAllowed();
    }

}
