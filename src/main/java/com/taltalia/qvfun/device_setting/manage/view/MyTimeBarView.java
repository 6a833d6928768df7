package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * One day of a week plan: the day's name, then a bar of the day's 24 hours with the planned
 * ranges (seconds from midnight) drawn over it, one colour per plan type.
 */
public class MyTimeBarView extends View {
    private static final long DAY_SECONDS = 24 * 60 * 60;
    private static final int[] TYPE_COLORS = {0xFF2F9BFF, 0xFFFF6A4D, 0xFF3CC47C};

    /** Per plan type, its (start, end) ranges in seconds from midnight. */
    private final ArrayList<ArrayList<Pair<Long, Long>>> rangeList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public MyTimeBarView(Context context) {
        this(context, null);
    }

    public MyTimeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public ArrayList<ArrayList<Pair<Long, Long>>> getRangeList() {
        return rangeList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** Draws again after rangeList or the text changed. */
    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float textWidth = getWidth() / 5f;
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, getPaddingStart(), height / 2 + paint.getTextSize() / 3, paint);
        float left = textWidth;
        float width = getWidth() - getPaddingEnd() - left;
        float top = height / 4;
        float bottom = height * 3 / 4;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left, top, left + width, bottom, paint);
        for (int type = 0; type < rangeList.size(); type++) {
            paint.setColor(TYPE_COLORS[type % TYPE_COLORS.length]);
            for (Pair<Long, Long> range : rangeList.get(type)) {
                float start = left + width * range.getFirst() / DAY_SECONDS;
                float end = left + width * range.getSecond() / DAY_SECONDS;
                canvas.drawRect(start, top, Math.max(end, start + 1), bottom, paint);
            }
        }
    }
}
