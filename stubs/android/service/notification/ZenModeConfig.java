// Stand-in for the device framework: the do-not-disturb configuration and its rules.
package android.service.notification;

public class ZenModeConfig {
    public static class ZenRule {
        public boolean enabled;
        public boolean snoozing;

        /** Whether the automatic rule is on now: enabled and not snoozed by the user. */
        public boolean isAutomaticActive() {
            return enabled && !snoozing;
        }
    }
}
