/*
 * Checks the static and instance wrappers over framework types: an app's audio-capture flag,
 * per-uid network policy, uid arithmetic, the user list and the active state of a zen rule. Each
 * check builds or sets the framework value directly, then reads it back through the wrapper.
 */
package motorola.wrap.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.UserInfo;
import android.os.UserManager;
import android.service.notification.ZenModeConfig;

import motorola.wrap.android.content.pm.ApplicationInfo_wrap;
import motorola.wrap.android.net.NetworkPolicyManager_wrap;
import motorola.wrap.android.os.UserHandle_wrap;
import motorola.wrap.android.os.UserManager_wrap;
import motorola.wrap.android.service.notification.ZenModeConfig_wrap;

import org.junit.Test;

public class WrappersTest {
    private final Application mApp = new Application();

    @Test
    public void audioPlaybackCaptureFollowsTheAppsSetting() {
        ApplicationInfo info = new ApplicationInfo();
        assertFalse(ApplicationInfo_wrap.isAudioPlaybackCaptureAllowed(info));
        // Only this one bit of privateFlags is set; a fresh ApplicationInfo has none set, hence
        // false above.
        info.privateFlags |= ApplicationInfo.PRIVATE_FLAG_ALLOW_AUDIO_PLAYBACK_CAPTURE;
        assertTrue(ApplicationInfo_wrap.isAudioPlaybackCaptureAllowed(info));
    }

    @Test
    public void uidPolicyRoundTripsThroughTheService() {
        NetworkPolicyManager_wrap policies = new NetworkPolicyManager_wrap(mApp);
        // Two uids with different policies show that the values are kept per uid and not mixed.
        policies.setUidPolicy(10050, 1);
        policies.setUidPolicy(10051, 4);
        assertEquals(1, policies.getUidPolicy(10050));
        assertEquals(4, policies.getUidPolicy(10051));
    }

    @Test
    public void userHandleSplitsTheUid() {
        // The uid 1010123 splits as 10 * 100000 + 10123, so the user id is the quotient by 100000
        // and the app id is the remainder.
        assertEquals(10, UserHandle_wrap.getUserId(1010123));
        assertEquals(10123, UserHandle_wrap.getAppId(1010123));
        assertEquals(10, UserHandle_wrap.getUserHandle(10).getIdentifier());
        assertEquals(0, UserHandle_wrap.USER_SYSTEM);
    }

    @Test
    public void usersAreListedInOrderAndNullManagerGivesNull() {
        // Users are given as 0, 11, 10, and the expected array keeps that order unsorted.
        UserManager.setUsers(new UserInfo(0), new UserInfo(11), new UserInfo(10));
        UserManager um = (UserManager) mApp.getSystemService("user");
        assertArrayEquals(new int[] {0, 11, 10}, UserManager_wrap.getUsers(um));
        // A null manager gives null rather than throwing.
        assertNull(UserManager_wrap.getUsers(null));
    }

    @Test
    public void zenRuleStateIsReadAndOtherObjectsThrow() {
        ZenModeConfig.ZenRule rule = new ZenModeConfig.ZenRule();
        rule.enabled = true;
        // Enabled and not snoozing counts as active; once snoozing is set the same rule reads
        // inactive.
        assertTrue(ZenModeConfig_wrap.ZenRule.isAutomaticActive(rule));
        rule.snoozing = true;
        assertFalse(ZenModeConfig_wrap.ZenRule.isAutomaticActive(rule));
        // An argument that is not a ZenRule, here a String, must raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> ZenModeConfig_wrap.ZenRule.isAutomaticActive("rule"));
    }
}
