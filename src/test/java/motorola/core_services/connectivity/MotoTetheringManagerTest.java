/*
 * Checks that MotoTetheringManager returns the tethered interfaces and the USB and Bluetooth
 * tetherable patterns held by TetheringManager.
 */
package motorola.core_services.connectivity;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.net.TetheringManager;

import org.junit.Test;

public class MotoTetheringManagerTest {
    @Test
    public void tetheredInterfacesAndPatterns() {
        MotoTetheringManager tm = MotoTetheringManager.getInstance(new Application());
        TetheringManager.setTetherableRegexs(new String[] {"rndis\\d", "ncm\\d"},
                new String[] {"bt-pan"});
        // Nothing is tethered yet, so an empty array comes back rather than null.
        assertArrayEquals(new String[0], tm.getTetheredIfaces());

        TetheringManager.setTetheredIfaces("rndis0", "bt-pan");
        // Interfaces come back in the order they were set, and the pattern lists are kept apart by
        // type.
        assertArrayEquals(new String[] {"rndis0", "bt-pan"}, tm.getTetheredIfaces());
        assertArrayEquals(new String[] {"rndis\\d", "ncm\\d"}, tm.getTetherableUsbRegexs());
        assertArrayEquals(new String[] {"bt-pan"}, tm.getTetherableBluetoothRegexs());
    }
}
