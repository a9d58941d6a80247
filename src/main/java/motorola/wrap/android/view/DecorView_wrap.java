package motorola.wrap.android.view;

import android.annotation.SystemApi;
import android.view.View;

import com.android.internal.policy.DecorView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wrapper for DecorView
 *
 * @hide
 */
@SystemApi
public class DecorView_wrap {

    /**
     * constructor. Should not be initialized.
     */
    private DecorView_wrap() {
    }

    /**
     *  isShowingCaption returns whether the decor view is showing the decor caption.
     *
     *  @param decorView
     *      the decor view to be checked.
     *
     *  @return
     *      true if the decor view shows the decor caption, false otherwise.
     */
    public static boolean isShowingCaption(View decorView)
    {
        // Anything that is not a DecorView, null included, throws instead of returning false.
        if (decorView instanceof DecorView) {
            try {
                // The method is looked up by name on the runtime class and called by reflection.
                Method method = decorView.getClass().getDeclaredMethod("isShowingCaption");
                // Needed to invoke a method that is not public.
                method.setAccessible(true);
                return ((Boolean)method.invoke(decorView)).booleanValue();
            } catch (NoSuchMethodException e) {
                // Any reflection failure is reported as not showing a caption.
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
        } else {
            throw new RuntimeException(decorView + " must be DecorView");
        }
    }

    /**
     * return current caption's height of the passed decorView.
     * This query function of the height can be used if the decor view shows
     * the decor caption.
     */
    public static int getCaptionHeight(View decorView)
    {
        if (decorView instanceof DecorView) {
            try {
                // Looked up on the runtime class, so a subclass without its own declaration gives
                // NoSuchMethodException and 0.
                Method method = decorView.getClass().getDeclaredMethod("getCaptionHeight");
                method.setAccessible(true);
                return ((Integer)method.invoke(decorView)).intValue();
            } catch (NoSuchMethodException e) {
                // Reflection failures return 0, the same as no caption height.
                return 0;
            } catch (IllegalAccessException e) {
                return 0;
            } catch (InvocationTargetException e) {
                return 0;
            }
        } else {
            throw new RuntimeException(decorView + " must be DecorView");
        }
    }
}
