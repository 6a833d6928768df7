/*
 * Tracks whether a phone call is in progress and reports changes to one callback. start wraps
 * call-state events in a MyPhoneStateListener, which maps them to idle, off-hook and ringing
 * events. It then registers a platform listener that forwards raw states to that wrapper: a
 * TelephonyCallback on API 31 and above, registered only when READ_PHONE_STATE is granted, or a
 * PhoneStateListener below that. end removes whichever listener the same SDK check chose and
 * clears the wrapper, so start and end are meant to be called in pairs.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.taltalia.qvlib.util.listener.MyPhoneStateListener;

public class QvTelephoneManager {

    /**
     * Static, so it is shared by every instance and the last event from any instance wins. The
     * value also survives end.
     */
    private static boolean phoneIsCalling;
    private CallBack callBack;
    /**
     * Non-null from start until end. It acts as the guard that makes a repeated start do nothing
     * and makes end do nothing before start.
     */
    private MyPhoneStateListener myPhoneStateListener;
    private PhoneStateListener phoneStateListener;
    private CallStateListener callStateListener;

    /**
     * Uses the same SDK check as start to pick the listener to remove. Exceptions are only logged.
     * The wrapper is cleared even if unregistering fails, so a later start registers from scratch.
     */
    public void end(Activity activity) {
        LogUtil.i("QvTelephoneManager end");
        if (myPhoneStateListener == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (callStateListener != null) {
                        telephonyManager.unregisterTelephonyCallback(callStateListener);
                        callStateListener = null;
                    }
                } else {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    phoneStateListener = null;
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        myPhoneStateListener = null;
    }

    public boolean isPhoneIsCalling() {
        return phoneIsCalling;
    }

    /**
     * Drops only the callback; any registered listener keeps running, updates phoneIsCalling and
     * logs that the callback is null.
     */
    public void release() {
        callBack = null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * On API 31 and above without the permission, the wrapper is still created but nothing is
     * registered. Later start calls then return early until end is called.
     */
    public void start(Activity activity) {
        LogUtil.i("QvTelephoneManager start");
        if (myPhoneStateListener == null) {
            myPhoneStateListener = new MyPhoneStateListener(new MyPhoneStateListener.PhoneStateListener() {
                @Override
                public void onCallStateIdle() {
                    phoneIsCalling = false;
                    if (callBack == null) {
                        LogUtil.i("callBack is null");
                    } else {
                        callBack.onStatusChange(false);
                    }
                }

                @Override
                public void onCallStateOffHook() {
                    // Off-hook covers dialing, active and held calls, and ringing below is also
                    // treated as calling. The callback therefore receives true for either state
                    // and false only for idle.
                    phoneIsCalling = true;
                    if (callBack == null) {
                        LogUtil.i("callBack is null");
                    } else {
                        callBack.onStatusChange(true);
                    }
                }

                @Override
                public void onCallStateRing() {
                    phoneIsCalling = true;
                    if (callBack == null) {
                        LogUtil.i("callBack is null");
                    } else {
                        callBack.onStatusChange(true);
                    }
                }
            });

            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                if (telephonyManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Registering a TelephonyCallback with a call-state listener requires
                        // READ_PHONE_STATE on API 31 and above, so without it only a log line is
                        // written.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                            LogUtil.i("no permission");
                        } else {
                            callStateListener = new CallStateListener() {
                                @Override
                                public void onCallStateChanged(int state) {
                                    // Guards against a callback that arrives after end has cleared
                                    // the wrapper.
                                    if (myPhoneStateListener != null) {
                                        myPhoneStateListener.onCallStateChanged(state);
                                    }
                                }
                            };
                            // The activity's main executor delivers call-state changes on the main
                            // thread.
                            telephonyManager.registerTelephonyCallback(activity.getMainExecutor(), callStateListener);
                        }

                    } else {
                        phoneStateListener = new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                // The incoming number supplied by the legacy API is not used; only
                                // the state is forwarded.
                                super.onCallStateChanged(state, incomingNumber);
                                if (myPhoneStateListener != null) {
                                    myPhoneStateListener.onCallStateChanged(state);
                                }
                            }
                        };
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * registerTelephonyCallback needs an object that is both a TelephonyCallback and a
     * CallStateListener, so this type combines the two; it is usable only from API 31.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static abstract class CallStateListener
            extends TelephonyCallback
            implements TelephonyCallback.CallStateListener {

        @Override
        public abstract void onCallStateChanged(int state);
    }

    /**
     * Receives true for ringing or off-hook and false for idle.
     */
    public interface CallBack {
        void onStatusChange(boolean isCalling);
    }

}
