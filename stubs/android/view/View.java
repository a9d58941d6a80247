// Stand-in for the device framework: a view.
package android.view;

import android.content.Context;

public class View {
    public View(Context context) {
    }
}
