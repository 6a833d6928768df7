/*
 * Turns TelephonyManager call-state ints into calls on a caller-supplied PhoneStateListener and
 * logs each of the three known states. Any other state value, or a null listener, does nothing.
 */
package com.taltalia.qvlib.util.listener;

import android.telephony.TelephonyManager;

import com.taltalia.qvlib.util.LogUtil;

public class MyPhoneStateListener {

    private PhoneStateListener phoneStateListener;

    /**
     * The listener may be null; in that case every later onCallStateChanged call is a no-op.
     */
    public MyPhoneStateListener(PhoneStateListener listener) {
        phoneStateListener = listener;
    }

    public void onCallStateChanged(int state) {
        if (phoneStateListener != null) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 空闲状态
                    LogUtil.i(" 手机空闲起来了 ");
                    phoneStateListener.onCallStateIdle();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:// 电话来了
                    LogUtil.i(" 手机铃声响了 ");
                    phoneStateListener.onCallStateRing();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接起来了
                    // For off-hook the callback runs before the log line, while the idle and
                    // ringing cases log first.
                    phoneStateListener.onCallStateOffHook();
                    LogUtil.i(" 手机电话被挂起了 ");
                    break;
            }
        }
    }

    /**
     * 自定义接口
     *
     */
    public interface PhoneStateListener {
        void onCallStateIdle();
        void onCallStateRing();
        void onCallStateOffHook();
    }

}
