// Stand-in for the device framework: the tethering manager, holding the device's tethering state.
package android.net;

import android.content.Context;

public class TetheringManager {
    private static String[] sTetheredIfaces = new String[0];
    private static String[] sUsbRegexs = new String[0];
    private static String[] sBluetoothRegexs = new String[0];

    public TetheringManager(Context context) {
    }

    public String[] getTetheredIfaces() {
        return sTetheredIfaces.clone();
    }

    public String[] getTetherableUsbRegexs() {
        return sUsbRegexs.clone();
    }

    public String[] getTetherableBluetoothRegexs() {
        return sBluetoothRegexs.clone();
    }

    /** The interfaces that are tethering now. */
    public static void setTetheredIfaces(String... ifaces) { // stand-in: device side
        sTetheredIfaces = ifaces;
    }

    /** The build's patterns of interfaces that can tether over USB and over Bluetooth. */
    public static void setTetherableRegexs(String[] usb, String[] bluetooth) { // stand-in: device side
        sUsbRegexs = usb;
        sBluetoothRegexs = bluetooth;
    }
}
