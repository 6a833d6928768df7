/*
 * Draws a scrollable time ruler and moves the play time with the finger. playTime is the one state
 * the other parts share: setters and drags change it, and every onDraw maps times to x as middle +
 * (time - playTime) / msPerPixel(). The ACTION_DOWN to ACTION_UP/CANCEL pair brackets a drag, and
 * isTouching keeps outside refreshes from moving the ruler during it. Listeners get Calendars
 * built fresh from playTime, never a shared object.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A time ruler under the playback window: the recorded spans of the day as bars, ticks every ten
 * minutes with the hour written, and the play time at the middle line. Dragging moves the time
 * (one dp is PIXEL_SECONDS seconds) and tells the listener on touch, while moving and when let go.
 */
public class TimerShaftBar extends View {
    /**
     * Seconds shown per dp. With density 2, msPerPixel() is 15 * 1000 / 2 = 7500 ms per pixel, so
     * a ten-minute tick gap is 80 px.
     */
    private static final float PIXEL_SECONDS = 15f;

    private final List<TimerShaftRegionItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private final float density;
    private int timerShaftBackColor = 0xFFFFFFFF;
    /**
     * Starts at the current time until a calendar is set.
     */
    private long playTime = System.currentTimeMillis();
    /**
     * Set from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; setRefreshPlayCalendar reads it so
     * playback updates do not fight the finger.
     */
    private boolean isTouching;
    private float lastX;
    private TimerShaftBarListener listener;

    public interface TimerShaftBarListener {
        void onTimerShaftBarDown();

        void onTimerShaftBarPosChanged(Calendar calendar);

        void onTimerShaftBarPosChangedEnd(Calendar calendar);
    }

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.listener = listener;
    }

    public void setTimeShaftItems(List<TimerShaftRegionItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        invalidate();
    }

    public void setTimerShaftBackColor(int color) {
        timerShaftBackColor = color;
    }

    /**
     * Moves the play time there, unless the user is dragging the shaft.
     */
    public void setRefreshPlayCalendar(Calendar calendar) {
        if (!isTouching) {
            forceSetPlayCalendar(calendar);
        }
    }

    /**
     * Moves the play time there, even during a drag.
     */
    public void forceSetPlayCalendar(Calendar calendar) {
        // Only the millis are kept, so later changes to the caller's calendar do not move the
        // shaft.
        playTime = calendar.getTimeInMillis();
        invalidate();
    }

    public Calendar getPlayCalendar() {
        // A new Calendar each call, so callers may change it freely.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(playTime);
        return calendar;
    }

    private float msPerPixel() {
        return PIXEL_SECONDS * 1000f / density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(timerShaftBackColor);
        float middle = width / 2f;
        // Times at the view's edges. With width 1080 and 7500 ms per pixel, left is playTime minus
        // 540 * 7500 ms, that is 67.5 minutes earlier.
        long left = playTime - (long) (middle * msPerPixel());
        long right = playTime + (long) (middle * msPerPixel());

        paint.setColor(0x662D8CF0);
        for (TimerShaftRegionItem item : items) {
            // Spans wholly outside the visible window are skipped.
            if (item.getEndValue() < left || item.getStartValue() > right) {
                continue;
            }
            float x1 = middle + (item.getStartValue() - playTime) / msPerPixel();
            float x2 = middle + (item.getEndValue() - playTime) / msPerPixel();
            // Bars fill the lower two thirds, clamped to the view; a span narrower than one pixel
            // is still drawn one pixel wide.
            canvas.drawRect(Math.max(0, x1), height / 3f, Math.min(width, Math.max(x2, x1 + 1)), height, paint);
        }

        paint.setColor(0xFF999999);
        long step = 10 * 60 * 1000L;
        Calendar tick = Calendar.getInstance();
        tick.setTimeInMillis(left);
        // The first tick is left rounded down to a ten-minute mark, e.g. 10:37:20 becomes
        // 10:30:00, which may lie just left of the view.
        tick.set(Calendar.MINUTE, tick.get(Calendar.MINUTE) / 10 * 10);
        tick.set(Calendar.SECOND, 0);
        tick.set(Calendar.MILLISECOND, 0);
        for (long t = tick.getTimeInMillis(); t <= right; t += step) {
            float x = middle + (t - playTime) / msPerPixel();
            tick.setTimeInMillis(t);
            // Full hours get a tick twice as long and the hour text.
            boolean hour = tick.get(Calendar.MINUTE) == 0;
            canvas.drawLine(x, 0, x, hour ? height / 3f : height / 6f, paint);
            if (hour) {
                canvas.drawText(hourFormat.format(new Date(t)), x + 2 * density, height / 3f, paint);
            }
        }

        paint.setColor(0xFFFF4040);
        // The play-time marker, two dp wide around the middle.
        canvas.drawRect(middle - density, 0, middle + density, height, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                lastX = event.getX();
                // Keeps parent views from taking the horizontal drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTimerShaftBarDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Subtracted so the ruler follows the finger: moving right by 10 px at 7500 ms per
                // pixel moves playTime 75 seconds earlier.
                playTime -= (long) ((event.getX() - lastX) * msPerPixel());
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onTimerShaftBarPosChanged(getPlayCalendar());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTimerShaftBarPosChangedEnd(getPlayCalendar());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
