// Stand-in for the device framework: a user on the device.
package android.content.pm;

public class UserInfo {
    public int id;

    public UserInfo(int id) {
        this.id = id;
    }
}
