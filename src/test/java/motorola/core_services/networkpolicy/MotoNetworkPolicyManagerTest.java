/*
 * Checks that MotoNetworkPolicyManager answers its queries from the network policy service and
 * relays that service's events to a registered listener. The first test seeds the service directly
 * with carrier background data, per-subscriber mobile policies, uid policies set through
 * NetworkPolicyManager_wrap, and the background restriction, then reads each back through the
 * manager. The second registers a listener, causes one uid change and one restriction change, and
 * checks that a change made after unregistering is not heard.
 */
package motorola.core_services.networkpolicy;

import static android.net.NetworkPolicyManager.POLICY_REJECT_METERED_BACKGROUND;
import static android.net.NetworkTemplate.buildTemplateMobileAll;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.NetworkPolicy;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.NetworkPolicyManagerService;

import java.util.ArrayList;
import java.util.List;

import motorola.wrap.android.net.NetworkPolicyManager_wrap;

import org.junit.Test;

public class MotoNetworkPolicyManagerTest {
    private final Application mContext = new Application();
    private final NetworkPolicyManagerService mService = (NetworkPolicyManagerService)
            ServiceManager.getService(Context.NETWORK_POLICY_SERVICE);
    private final MotoNetworkPolicyManager mManager = MotoNetworkPolicyManager.getInstance(mContext);
    private final NetworkPolicyManager_wrap mPolicies = new NetworkPolicyManager_wrap(mContext);

    @Test
    public void queriesReadTheServicesPolicies() throws RemoteException {
        mManager.setBackgroundDataEnabledForCarrier(false);
        assertFalse(mManager.getBackgroundDataEnabledForCarrier());
        mManager.setBackgroundDataEnabledForCarrier(true);
        assertTrue(mManager.getBackgroundDataEnabledForCarrier());

        mService.setNetworkPolicy(new NetworkPolicy(buildTemplateMobileAll("sub1"), 800, 1000));
        mService.setNetworkPolicy(new NetworkPolicy(buildTemplateMobileAll("sub2"), 50, 100));
        mService.setPolicyDataDisabled(buildTemplateMobileAll("sub2"), true);
        // The order comes back reversed from the policy's constructor arguments: sub2 was built
        // with 50 and 100 and returns {100, 50}.
        assertArrayEquals(new long[] {100, 50}, mManager.getMobilePolicyLimitWarningBytes("sub2"));
        // A subscriber with no policy gives zeros rather than an error.
        assertArrayEquals(new long[] {0, 0}, mManager.getMobilePolicyLimitWarningBytes("sub3"));
        assertTrue(mManager.getMobilePolicyDataDisabled("sub2"));
        assertFalse(mManager.getMobilePolicyDataDisabled("sub1"));

        mPolicies.setUidPolicy(10123, POLICY_REJECT_METERED_BACKGROUND);
        mPolicies.setUidPolicy(10124, 0);
        mPolicies.setUidPolicy(10050, POLICY_REJECT_METERED_BACKGROUND);
        // Only uids holding POLICY_REJECT_METERED_BACKGROUND come back, 10124 with policy 0 being
        // left out, and 10050 comes first though 10123 was set first.
        assertArrayEquals(new int[] {10050, 10123}, mManager.getMobileDataRestrictAppBackground());

        mService.setRestrictBackground(true);
        assertTrue(mManager.getRestrictBackground());
        mService.setRestrictBackground(false);
        assertFalse(mManager.getRestrictBackground());
    }

    @Test
    public void listenerHearsPolicyEventsUntilUnregistered() throws RemoteException {
        List<String> heard = new ArrayList<>();
        MotoNetworkPolicyManager.MotoNetworkPolicyListener listener =
                new MotoNetworkPolicyManager.MotoNetworkPolicyListener() {
                    @Override
                    public void onUidPoliciesChanged(int uid, int uidPolicies) {
                        heard.add("uid " + uid + " " + uidPolicies);
                    }

                    @Override
                    public void onRestrictBackgroundChanged(boolean restrictBackground) {
                        heard.add("restrict " + restrictBackground);
                    }
                };
        mManager.registerListener(listener);
        mPolicies.setUidPolicy(10123, POLICY_REJECT_METERED_BACKGROUND);
        mService.setRestrictBackground(false);
        mManager.unregisterListener(listener);
        mService.setRestrictBackground(true);
        // The uid event shows the policy value 1 for 10123, and the restriction change made after
        // unregistering is absent.
        assertEquals(List.of("uid 10123 1", "restrict false"), heard);
    }
}
