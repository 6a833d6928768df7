package com.taltalia.qvlib.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Runs a callback on the main thread after a delay. The int overload counts seconds and the long
 * overload milliseconds, so Wait(1, cb) waits 1 s while Wait(800L, cb) waits 800 ms.
 */
public class QvRxJavaUtils {

    public interface WaitCallBack {
        void onWait();
    }

    /**
     * Runs the callback on the main thread, soon after the current message.
     */
    public static void CallInMainThread(WaitCallBack back) {
        Wait(0L, back);
    }

    public static void Wait(int delaySeconds, WaitCallBack back) {
        Wait(TimeUnit.SECONDS.toMillis(delaySeconds), back);
    }

    public static void Wait(long delayMillis, WaitCallBack back) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> back.onWait(), LogUtil::printStackTrace);
    }
}
