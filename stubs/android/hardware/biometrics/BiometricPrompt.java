// Stand-in for the device framework: the system's biometric and credential prompt.
package android.hardware.biometrics;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public class BiometricPrompt {
    private static BiometricPrompt sShown;

    private final CharSequence mTitle;
    private final boolean mDeviceCredentialAllowed;
    private Executor mExecutor;
    private AuthenticationCallback mCallback;

    public static class AuthenticationResult {
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }

    public static class Builder {
        private CharSequence mTitle;
        private boolean mDeviceCredentialAllowed;

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setDeviceCredentialAllowed(boolean allowed) {
            mDeviceCredentialAllowed = allowed;
            return this;
        }

        public BiometricPrompt build() {
            return new BiometricPrompt(mTitle, mDeviceCredentialAllowed);
        }
    }

    private BiometricPrompt(CharSequence title, boolean deviceCredentialAllowed) {
        mTitle = title;
        mDeviceCredentialAllowed = deviceCredentialAllowed;
    }

    public CharSequence getTitle() { // stand-in: device side
        return mTitle;
    }

    public boolean isDeviceCredentialAllowed() { // stand-in: device side
        return mDeviceCredentialAllowed;
    }

    /** Shows the prompt to the user; the answer comes through the executor to the callback. */
    public void authenticateUser(CancellationSignal cancel, Executor executor,
            AuthenticationCallback callback, int userId) {
        // The cancellation signal and user id are ignored, so cancelling leaves the prompt shown,
        // where the framework dismisses it and reports an error.
        synchronized (BiometricPrompt.class) {
            mExecutor = executor;
            mCallback = callback;
            sShown = this;
        }
    }

    /** The prompt on screen, or null when none is. */
    public static BiometricPrompt getShownPrompt() { // stand-in: device side
        synchronized (BiometricPrompt.class) {
            return sShown;
        }
    }

    /** The user answers the prompt on screen: a match ends it, a failed attempt leaves it shown. */
    public void answer(boolean authenticated) { // stand-in: device side
        AuthenticationCallback callback = mCallback;
        if (authenticated) {
            synchronized (BiometricPrompt.class) {
                if (sShown == this) {
                    sShown = null;
                }
            }
            mExecutor.execute(() -> callback.onAuthenticationSucceeded(new AuthenticationResult()));
        } else {
            mExecutor.execute(callback::onAuthenticationFailed);
        }
    }
}
