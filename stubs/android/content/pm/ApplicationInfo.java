// Stand-in for the device framework: the info of an installed app.
package android.content.pm;

public class ApplicationInfo {
    /** Set when the app allows other apps to capture its audio playback. */
    public static final int PRIVATE_FLAG_ALLOW_AUDIO_PLAYBACK_CAPTURE = 1 << 27;

    public int privateFlags;

    public boolean isAudioPlaybackCaptureAllowed() {
        return (privateFlags & PRIVATE_FLAG_ALLOW_AUDIO_PLAYBACK_CAPTURE) != 0;
    }
}
