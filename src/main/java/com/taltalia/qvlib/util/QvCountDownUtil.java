package com.taltalia.qvlib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-down in whole seconds on the main thread: start() reports the time-out at once, then one
 * second less each second down to 0, then completes. A new start() begins again from the time-out.
 */
public class QvCountDownUtil {

    public interface Listener {
        void onCount(int count);

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int timeOut;
    private int count;
    private boolean running;
    private Listener listener;
    private final Runnable tick = this::tick;

    /**
     * @param timeOut in seconds
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        count = timeOut;
        running = true;
        tick();
    }

    private void tick() {
        if (listener != null) {
            listener.onCount(count);
        }
        // the listener may have stopped or released this count-down
        if (!running) {
            return;
        }
        if (count <= 0) {
            running = false;
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        count--;
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops counting; nothing more is reported.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops and drops the listener.
     */
    public void release() {
        stop();
        listener = null;
    }
}
