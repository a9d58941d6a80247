package motorola.wrap.android.os;

import android.annotation.SystemApi;
import android.content.pm.UserInfo;
import android.os.UserManager;

import java.util.List;

/**
 * Wrapper for UserManager.
 * <p>
 * {@hide}
 */
@SystemApi
public class UserManager_wrap {
    /**
     * constructor. Should not be initialized.
     */
    private UserManager_wrap() {
    }
    /**
     * get all users
     * @return userIds
     */
    public static int[]  getUsers(UserManager userManager) {
        // Stays null when userManager is null, so callers must tell null apart from an empty
        // array.
        int[] userIds = null;
        if(userManager != null) {
            List<UserInfo> userInfoList = userManager.getUsers();
            userIds = new int[userInfoList.size()];
            for(int i=0; i < userInfoList.size(); i++) {
                // Order follows the list returned by getUsers.
                userIds[i] = userInfoList.get(i).id;
            }
        }
        return userIds;
    }
}
