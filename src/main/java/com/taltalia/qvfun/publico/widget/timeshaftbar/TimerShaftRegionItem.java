/*
 * Holds a recorded span as two Calendars and gives the shaft its bounds in epoch milliseconds for
 * drawing.
 */
package com.taltalia.qvfun.publico.widget.timeshaftbar;

import com.taltalia.qvplayer.publico.entity.QvDateTime;

import java.util.Calendar;

/**
 * One recorded span drawn on the time shaft.
 */
public class TimerShaftRegionItem {
    private final Calendar startCalendar;
    private final Calendar endCalendar;

    /**
     * The QvDateTime values are converted once, here.
     */
    public TimerShaftRegionItem(QvDateTime startTime, QvDateTime endTime) {
        startCalendar = startTime.toCalendar();
        endCalendar = endTime.toCalendar();
    }

    /**
     * Returns the held Calendar itself; changing it changes this span.
     */
    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public long getStartValue() {
        return startCalendar.getTimeInMillis();
    }

    public long getEndValue() {
        return endCalendar.getTimeInMillis();
    }
}
