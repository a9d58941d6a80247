// Stand-in for the device framework: an intent, its action, data and categories.
package android.content;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class Intent {
    public static final String ACTION_MAIN = "android.intent.action.MAIN";
    public static final String CATEGORY_LAUNCHER = "android.intent.category.LAUNCHER";

    private final String mAction;
    private final Uri mData;
    private final Set<String> mCategories = new HashSet<>();

    /**
     * Only this constructor exists in the stub; the platform Intent also has others, such as a
     * no-argument one.
     */
    public Intent(String action, Uri data) {
        mAction = action;
        mData = data;
    }

    public Intent addCategory(String category) {
        mCategories.add(category);
        return this;
    }

    public boolean hasCategory(String category) {
        return mCategories.contains(category);
    }
}
