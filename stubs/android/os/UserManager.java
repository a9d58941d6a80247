// Stand-in for the device framework: the user manager, holding the device's users.
package android.os;

import android.content.Context;
import android.content.pm.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private static final List<UserInfo> sUsers = new ArrayList<>(List.of(new UserInfo(0)));

    public UserManager(Context context) {
    }

    public List<UserInfo> getUsers() {
        synchronized (sUsers) {
            return new ArrayList<>(sUsers);
        }
    }

    /** The users on the device, in order. */
    public static void setUsers(UserInfo... users) { // stand-in: device side
        synchronized (sUsers) {
            sUsers.clear();
            sUsers.addAll(List.of(users));
        }
    }
}
