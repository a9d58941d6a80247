package motorola.wrap.android.service.notification;

import android.annotation.SystemApi;
import android.service.notification.ZenModeConfig;

/**
 * ZenModeConfig_wrap
 *
 * {@hide}
 */
@SystemApi
public class ZenModeConfig_wrap {

    /**
     * Rule instance information for Zen mode.
     * {@see android.service.notification.ZenModeConfig.ZenRule}.
     */
    public static class ZenRule {
        /**
         * disallowed to instantiate this class
         */
        private ZenRule() {
        }

        /**
         * a wrapper implementation of the method,
         * {@see android.service.notification.ZenModeConfig.ZenRule#isAutomaticActive()}.
         *
         * @param zenrule an instance of
         * {@see android.service.notification.ZenModeConfig.ZenRule}.
         *         this will be verified using instanceof.
         *
         * @return the result of calling the api.
         *
         * @throws IllegalArgumentException passed an invalid argument for the zenrule.
         */
        public static boolean isAutomaticActive(Object zenrule) {
            // Accepts Object so callers need not reference the platform type; the type is checked
            // at runtime.
            if (zenrule instanceof ZenModeConfig.ZenRule) {
                ZenModeConfig.ZenRule rule = (ZenModeConfig.ZenRule)zenrule;
                return rule.isAutomaticActive();
            } else {
                // A null argument also fails instanceof and lands here, with "null" in the
                // message.
                throw new IllegalArgumentException(zenrule + " is not ZenRule");
            }

        }
    }
}
