// Stand-in for the device framework: a user on the device.
package android.content.pm;

public class UserInfo {
    public int id;
    public String name;
    public int flags;

    public UserInfo(int id, String name, int flags) {
        this.id = id;
        this.name = name;
        this.flags = flags;
    }
}
