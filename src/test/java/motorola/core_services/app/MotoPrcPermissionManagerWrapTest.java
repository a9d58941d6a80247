/*
 * Checks the Wi-Fi enable operation note under both PRC and non-PRC product settings, flipped
 * through the static setPrcProduct switch. On a PRC product, a grant comes only through a
 * registered interactor that answers each confirmation request.
 */
package motorola.core_services.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import com.motorola.internal.app.MotoPrcPermissionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MotoPrcPermissionManagerWrapTest {
    private final MotoPrcPermissionManagerWrap mWrap = new MotoPrcPermissionManagerWrap(new Application());

    @Test
    public void prcProductAnswersWifiOperationByTheUsersConfirmation() {
        MotoPrcPermissionManager.setPrcProduct(true);
        assertTrue(MotoPrcPermissionManagerWrap.isPrcProduct());
        // No interactor has answered yet, so the operation is not granted.
        assertNotEquals(PackageManager.PERMISSION_GRANTED, mWrap.noteMotoEnableWifiOperation(10123, "com.a"));
        List<String> asked = new ArrayList<>();
        mWrap.registerPermissionInteractor(new MotoPrcPermissionManagerWrap.MotoPrcPermissionInteractorWrap() {
            @Override
            public void startConfirmation(int uid, int code, String packageName,
                    MotoPrcPermissionManagerWrap.MotoPrcPermissionInteractorCallbackWrap callback) {
                asked.add(uid + " " + code + " " + packageName);
                // Answers allow only for com.a. Requests reach this method synchronously, so asked
                // is filled by the time requestConfirmation returns.
                callback.deliverConfirmationResult(uid, code, packageName, packageName.equals("com.a"), 0);
            }
        });
        MotoPrcPermissionManager.requestConfirmation(10123, 523, "com.a");
        MotoPrcPermissionManager.requestConfirmation(10124, 523, "com.b");
        assertEquals(List.of("10123 523 com.a", "10124 523 com.b"), asked);
        // Each answer is kept per uid and package, so 10123 for com.a is granted and 10124 for
        // com.b is not.
        assertEquals(PackageManager.PERMISSION_GRANTED, mWrap.noteMotoEnableWifiOperation(10123, "com.a"));
        assertNotEquals(PackageManager.PERMISSION_GRANTED, mWrap.noteMotoEnableWifiOperation(10124, "com.b"));
    }

    @Test
    public void nonPrcProductGrantsAtOnce() {
        MotoPrcPermissionManager.setPrcProduct(false);
        assertFalse(MotoPrcPermissionManagerWrap.isPrcProduct());
        // Without the PRC setting, the note grants without asking any interactor.
        assertEquals(PackageManager.PERMISSION_GRANTED, mWrap.noteMotoEnableWifiOperation(10124, "com.b"));
    }
}
