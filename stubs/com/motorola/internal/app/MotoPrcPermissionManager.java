// Stand-in for the device framework: the PRC permission manager, holding the service's part itself.
package com.motorola.internal.app;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MotoPrcPermissionManager {
    private static final int PERMISSION_GRANTED = 0;
    private static final int PERMISSION_DENIED = -1;

    private static boolean sPrcProduct;
    private static MotoPrcPermissionInteractor sInteractor;
    // The user's confirmed answers by (uid, code, package).
    private static final Map<List<Object>, Integer> sResults = new HashMap<>();

    public interface MotoPrcPermissionInteractor {
        void startConfirmation(int uid, int code, String packageName,
                MotoPrcPermissionInteractorCallback callback);
    }

    public interface MotoPrcPermissionInteractorCallback {
        void deliverConfirmationResult(int uid, int code, String packageName, boolean allow,
                int considerations);
    }

    public MotoPrcPermissionManager(Context context) {
    }

    public static synchronized boolean isPrcProduct() {
        return sPrcProduct;
    }

    /** Whether the device's build is a PRC product. */
    public static synchronized void setPrcProduct(boolean prcProduct) { // stand-in: device side
        sPrcProduct = prcProduct;
    }

    /** The user's confirmed answer for the operation; denied until the user allows it. */
    public int noteOperation(int code, int uid, String packageName) {
        synchronized (sResults) {
            return sResults.getOrDefault(List.of(uid, code, packageName), PERMISSION_DENIED);
        }
    }

    public void registerPermissionInteractor(MotoPrcPermissionInteractor interactor) {
        synchronized (MotoPrcPermissionManager.class) {
            sInteractor = interactor;
        }
    }

    /** The service asks the registered interactor to have the user confirm the app's operation. */
    public static void requestConfirmation(int uid, int code, String packageName) { // stand-in: device side
        MotoPrcPermissionInteractor interactor;
        synchronized (MotoPrcPermissionManager.class) {
            interactor = sInteractor;
        }
        interactor.startConfirmation(uid, code, packageName, (u, c, pkg, allow, considerations) -> {
            synchronized (sResults) {
                sResults.put(List.of(u, c, pkg), allow ? PERMISSION_GRANTED : PERMISSION_DENIED);
            }
        });
    }
}
