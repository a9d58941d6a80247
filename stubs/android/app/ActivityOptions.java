// Stand-in for the device framework: the options of an activity start, with the vendor flags.
package android.app;

public class ActivityOptions {
    private int mMotoFlags;

    private ActivityOptions() {
    }

    public static ActivityOptions makeBasic() {
        return new ActivityOptions();
    }

    public void addMotoFlag(int motoFlags) {
        mMotoFlags |= motoFlags;
    }

    public void removeMotoFlag(int motoFlags) {
        mMotoFlags &= ~motoFlags;
    }

    public boolean hasMotoFlag(int flag) {
        return (mMotoFlags & flag) != 0;
    }
}
