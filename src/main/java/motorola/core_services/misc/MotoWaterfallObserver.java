package motorola.core_services.misc;

import com.motorola.misc.IMotoWaterfallObserver;

/**
 * Hears the extend service's list of waterfall expanded packages whenever it changes.
 *
 * @hide
 */
public class MotoWaterfallObserver {

    /**
     * One Stub per observer, kept for its lifetime so register and unregister refer to the same
     * binder.
     */
    private IMotoWaterfallObserver.Stub mObserver = new IMotoWaterfallObserver.Stub() {
        @Override
        public void onWaterfallExpandedPackagesChanged(String[] packageNames) {
            // Hands the binder call to the outer method, so subclasses override that method and
            // not the Stub. The default does nothing.
            MotoWaterfallObserver.this.onWaterfallExpandedPackagesChanged(packageNames);
        }
    };

    /**
     * return {@link IMotoWaterfallObserver.Stub}
     */
    public IMotoWaterfallObserver.Stub getWaterfallObserver() {
        // Always the same instance, so a register and a later unregister refer to the same binder.
        return mObserver;
    }

    /**
     * {@see IMotoWaterfallObserver#onWaterfallExpandedPackagesChanged(String[])}
     */
    public void onWaterfallExpandedPackagesChanged(String[] packageNames) {
    }
}
