/*
 * Checks that the outgoing video call account set through MotoTelecomManager is returned by a
 * later lookup, and that none is returned before one is set.
 */
package motorola.core_services.telecom;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ComponentName;
import android.telecom.PhoneAccountHandle;

import org.junit.Test;

public class MotoTelecomManagerTest {
    @Test
    public void outgoingVideoCallAccountRoundTrips() {
        MotoTelecomManager tm = MotoTelecomManager.getInstance(new Application());
        assertNull(tm.getUserSelectedOutgoingVideoCallAccount("com.example.dialer"));

        ComponentName sim = new ComponentName("com.android.phone", "TelephonyConnectionService");
        PhoneAccountHandle first = new PhoneAccountHandle(sim, "sim1");
        PhoneAccountHandle second = new PhoneAccountHandle(sim, "sim2");
        tm.setUserSelectedOutgoingVideoCallAccount(first);
        tm.setUserSelectedOutgoingVideoCallAccount(second);
        // The second set replaces the first, and the lookup by dialer package returns that same
        // handle object.
        assertSame(second, tm.getUserSelectedOutgoingVideoCallAccount("com.example.dialer"));
    }
}
