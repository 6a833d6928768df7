/*
 * Wraps the AndroidX BiometricPrompt for one FragmentActivity. The static IsCanAuthenticate
 * reports whether the device's biometric state allows a prompt. An instance shows a prompt and
 * reports how it ends through CheckCallback. The prompt currently showing is kept in
 * biometricPrompt, which checkBiometric uses to decide whether to cancel first and wait 500 ms
 * before starting a new prompt. Each ending callback clears that field, and all callbacks run on
 * the activity's main executor.
 */
package com.taltalia.qvfun.publico.util;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.util.concurrent.Executor;

public class QvBiometricUtil {

    /**
     * Global switch read by IsCanAuthenticate. While it is true, a device that has hardware but no
     * enrolled biometrics still counts as able to authenticate.
     */
    public static boolean allowNoneEnrolled = true;

    private FragmentActivity activity;
    /**
     * Main-thread executor, so every AuthenticationCallback method runs on the UI thread.
     */
    private Executor executor;
    /**
     * The prompt in progress, or null. startRequest sets it; error, success and
     * cancelAuthentication clear it. A non-null value is what makes checkBiometric cancel and
     * delay.
     */
    private BiometricPrompt biometricPrompt;

    public QvBiometricUtil(FragmentActivity activity) {
        this.activity = activity;
        executor = ContextCompat.getMainExecutor(activity);
    }

    /**
     * Uses the application instance rather than an activity, so it can be called without a
     * QvBiometricUtil. Only BIOMETRIC_SUCCESS gives true, and so does NONE_ENROLLED while
     * allowNoneEnrolled is true. No hardware, unavailable hardware and every other code in the
     * default branch give false. For example, NONE_ENROLLED with allowNoneEnrolled set to false
     * returns false.
     */
    public static boolean IsCanAuthenticate() {

        boolean isCanAuthenticate = true;
        BiometricManager biometricManager = BiometricManager.from(QvBaseApp.getInstance());
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                LogUtil.d("App can authenticate using biometrics.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                isCanAuthenticate = false;
                LogUtil.d("No biometric features available on this device.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                isCanAuthenticate = false;
                LogUtil.d("Biometric features are currently unavailable.");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                LogUtil.d("BIOMETRIC_ERROR_NONE_ENROLLED");
                if (!allowNoneEnrolled) {
                    isCanAuthenticate = false;
                }
                break;
            default:
                isCanAuthenticate = false;
                break;
        }
        LogUtil.i("isCanAuthenticate: " + isCanAuthenticate);
        return isCanAuthenticate;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * The callback gets one onCheck call when the prompt ends in success or error. A rejected
     * attempt does not end the prompt, so it gives no call. negative becomes the prompt's negative
     * button text.
     */
    public void checkBiometric(String title,
                               String subTitle,
                               String negative,
                               CheckCallback callback) {
        LogUtil.i("checkBiometric");
        // If an earlier prompt is still held, it is cancelled and the new request is posted 500 ms
        // later on the decor view, which gives the old prompt time to close. If no prompt is held,
        // the request starts at once.
        if (cancelAuthentication()) {
            LogUtil.i("cancelled, wait to request");
            activity.getWindow().getDecorView().postDelayed(() -> {
                startRequest(title, subTitle, negative, callback);
            }, 500);
        } else {
            startRequest(title, subTitle, negative, callback);
        }
    }

    private void startRequest(String title, String subTitle, String negative, CheckCallback callback) {
        // A new BiometricPrompt is built on each request, and its callback captures this request's
        // CheckCallback.
        biometricPrompt = new BiometricPrompt(activity, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                LogUtil.i("onAuthenticationError: " + errorCode + " , " + errString);
                // The field is cleared before the caller is notified, so a checkBiometric made
                // from inside the callback starts at once without cancelling. The error code is
                // passed through as code, with result false.
                biometricPrompt = null;
                callback.onCheck(false, errorCode);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                LogUtil.i("onAuthenticationSucceeded");
                biometricPrompt = null;
                // Success always reports code 0.
                callback.onCheck(true, 0);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                LogUtil.i("onAuthenticationFailed");
            }
        });
        // Device credential is not allowed here, so build() needs a non-empty negative text. With
        // no confirmation required, passive biometrics such as face can finish without an extra
        // tap.
        BiometricPrompt.PromptInfo promptPrompt = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setNegativeButtonText(negative)
                .setConfirmationRequired(false)
                .build();

        biometricPrompt.authenticate(promptPrompt);
    }

    /**
     * Cancels and clears the held prompt and returns true. Returns false and does nothing when no
     * prompt is held.
     */
    public boolean cancelAuthentication() {
        if (biometricPrompt != null) {
            LogUtil.i("cancelAuthentication");
            biometricPrompt.cancelAuthentication();
            biometricPrompt = null;
            return true;
        }
        return false;
    }

    /**
     * Receives the outcome: true with code 0 on success, or false with the BiometricPrompt error
     * code on error.
     */
    public interface CheckCallback {
        void onCheck(boolean result, int code);
    }
}
