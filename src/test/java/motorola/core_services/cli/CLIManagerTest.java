/*
 * Checks CLI access and transition grants for the calling user and for user 10, the package lists
 * filtered by match flags, the argument checks, and the behaviour when no CLI service is
 * registered.
 */
package motorola.core_services.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.IBinder;
import android.os.ServiceManager;
import android.os.UserHandle;

import java.util.List;

import org.junit.Test;

public class CLIManagerTest {
    private final Application mContext = new Application();

    @Test
    public void accessAndTransitionAreGrantedRevokedAndListedPerUser() {
        // Makes the boolean resource true, after which isCLISupported answers true.
        mContext.getResources().setValue(17891625, true);
        assertTrue(CLIManager.isCLISupported(mContext));
        CLIManager cli = CLIManager.getInstance(mContext);
        UserHandle user10 = UserHandle.of(10);
        cli.grantCliAccess("com.a");
        cli.grantCliTransition("com.b");
        // Revoking a transition that was never granted still leaves a record: com.a is listed by
        // the transition match below, though its transition query is false.
        cli.revokeCliTransition("com.a");
        cli.grantCliAccessAsUser("com.b", user10);
        cli.grantCliTransitionAsUser("com.c", user10);
        cli.revokeCliTransitionAsUser("com.c", user10);
        cli.revokeCliAccessAsUser("com.c", user10);
        // Grants without AsUser apply to the calling user only, so com.b's user-10 access does not
        // show here, and com.a's access does not show for user 10.
        assertTrue(cli.queryCliAccess("com.a"));
        assertFalse(cli.queryCliAccess("com.b"));
        assertTrue(cli.queryCliTransition("com.b"));
        assertFalse(cli.queryCliTransition("com.a"));
        assertTrue(cli.queryCliAccessAsUser("com.b", user10));
        assertFalse(cli.queryCliAccessAsUser("com.a", user10));
        assertFalse(cli.queryCliTransitionAsUser("com.c", user10));
        assertEquals(List.of("com.a"), cli.getCliAccessPackages(CLIManager.MATCH_ACCESS_ALLOWED));
        assertEquals(List.of("com.a", "com.b"), cli.getCliAccessPackages(
                CLIManager.MATCH_TRANSITION_ALLOWED | CLIManager.MATCH_TRANSITION_DENIED));
        // Revoking com.c's access and transition for user 10 leaves entries, so it is listed as
        // set by the user and as access denied.
        assertEquals(List.of("com.b", "com.c"),
                cli.getCliAccessPackagesAsUser(CLIManager.MATCH_SET_BY_USER, user10));
        assertEquals(List.of("com.c"),
                cli.getCliAccessPackagesAsUser(CLIManager.MATCH_ACCESS_DENIED, user10));
    }

    @Test
    public void badArgumentsAndADeviceWithoutCliThrow() {
        CLIManager cli = CLIManager.getInstance(mContext);
        assertThrows(IllegalArgumentException.class, () -> cli.grantCliAccess(""));
        assertThrows(NullPointerException.class, () -> cli.queryCliAccessAsUser("com.a", null));
        // The service and the cached sInstance are swapped out, and both are restored in finally
        // so later tests get a working singleton.
        IBinder service = ServiceManager.getService(CLIManager.SERVICE);
        ServiceManager.addService(CLIManager.SERVICE, null);
        CLIManager.sInstance = null;
        try {
            CLIManager none = CLIManager.getInstance(mContext);
            assertEquals("Device does not support CLI",
                    assertThrows(NullPointerException.class, () -> none.grantCliAccess("")).getMessage());
        } finally {
            ServiceManager.addService(CLIManager.SERVICE, service);
            CLIManager.sInstance = null;
        }
    }
}
