/*
 * Draws a 24-hour recording timeline with one boolean per second of the day. addTime marks ranges
 * as recorded, and onDraw fills each contiguous run with a rounded rectangle, then draws the
 * border, the hour ticks and a centred caption. Sizes are read once on the first draw, and paints
 * are created the first time they are needed. Changes made through addTime, clearTime or setTxt
 * appear only after flush triggers a redraw.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;

public class Ruler extends View {

    // 绘制资源相关
    private Context context;
    /**
     * Each paint is created on first use inside its draw method; drawScale uses linePaint, which
     * drawBorder creates.
     */
    private Paint linePaint, bgPaint, txtPaint;
    private Paint.FontMetrics fontMetrics;

    // 尺寸相关，可以通过 initSize 方法，设置
    private float padding = 0;  // 时刻之间的距离
    private float longScaleLength;   // 长刻度
    private float shortScaleLength;  // 短刻度

    // 绘制相关
    private int idx = 0;                    // 用于定位已经录像的区间
    private boolean isInit = false;         // 尺寸是否已经计算初始化
    private final int secondsOfDay = 86400; // 一天有多少秒

    // 绘制内容
    private boolean[] intervals = new boolean[secondsOfDay];       // 存放已有录像的区间
    private String txt = "";                // 尺子上显示的文字

    /**
     * 一个时间类，存放指定的时间点信息，可进行有效性验证
     */
    public static class Time {
        private int hour = 0;
        private int minute = 0;
        private int second = 0;
        private boolean isValidate;

        public Time(int hour, int minute, int second) {
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            setIsValidate();
        }

        /**
         * Parses "H", "H:M" or "H:M:S", leaving missing parts at 0: "8:30" becomes 8:30:00, which
         * is 30600 seconds. A non-numeric part throws NumberFormatException.
         */
        public Time(String time) {
            String[] temp = time.split(":");
            if (temp.length > 0)
                hour = Integer.parseInt(temp[0]);
            if (temp.length > 1)
                minute = Integer.parseInt(temp[1]);
            if (temp.length > 2)
                second = Integer.parseInt(temp[2]);
            setIsValidate();
        }

        /**
         * Hour 24 is accepted: 24:00:00 stays 24 and computes to 86400, the array length, which
         * works as an exclusive end. 24 with any minutes or seconds is folded to hour 0, so
         * 24:10:00 becomes 600 seconds.
         */
        private void setIsValidate() {
            // 验证是否有效
            if (hour < 0 || hour > 24) {
                isValidate = false;
            } else if (minute < 0 || minute > 59) {
                isValidate = false;
            } else if (second < 0 || second > 59) {
                isValidate = false;
            } else {
                if (hour == 24) {
                    if (minute > 0 || second > 0) {
                        hour = 0;
                    }
                }
                isValidate = true;
            }
        }

        public int computeSeconds() {
            return hour * 3600 + minute * 60 + second;
        }

        public boolean getValidate() {
            return isValidate;
        }
    }

    // 绘制已经有录像的区间
    private void drawBg(Canvas canvas) {
        this.idx = 0;   // 每次绘制录像区间前，需要重置idx，否则只会在第一次绘制
        int sum = 0;
        // After each call idx sits just past the run it found, so the run covers idx - sum to idx
        // - 1. With seconds 10 to 19 marked, the first call returns 10 and leaves idx at 20,
        // giving drawBg(10, 19); the next call returns 0 and the loop ends.
        while ((sum = getArea(-1)) > 0) {
            drawBg(this.idx - sum, this.idx - 1, canvas);
        }
    }

    /**
     * 绘制有录像的区间矩形
     * @param left 开始时刻对应的秒
     * @param right 结束时刻对应的秒
     */
    private void drawBg(int left, int right, Canvas canvas) {
        if (bgPaint == null) {
            bgPaint = new Paint();
            bgPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
            bgPaint.setAntiAlias(true);
            bgPaint.setDither(true);
            bgPaint.setStrokeWidth(3);
            bgPaint.setStyle(Paint.Style.FILL);
        }
        // Converts seconds to fractions of the width: second 43200 maps to 0.5, the horizontal
        // middle.
        float percentLeft = 1.0f * left / secondsOfDay;
        float percentRight = 1.0f * right / secondsOfDay;

        // The 1.5 px inset matches half the 3 px border stroke, keeping the fill inside the
        // border.
        RectF rect = new RectF(
                width * percentLeft + 1.5f,
                1.5f,
                width * percentRight - 1.5f,
                height - 1.5f);
        canvas.drawRoundRect(rect, 20, 20, bgPaint);
    }

    private int width, height;

    public Ruler(Context context) {
        super(context);
        this.context = context;
        // Starts with every second marked as not recorded.
        setInterval(0, intervals.length, false);
    }

    public Ruler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setInterval(0, intervals.length, false);
    }

    public Ruler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setInterval(0, intervals.length, false);
    }

    private void drawBorder(Canvas canvas) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(context.getResources().getColor(R.color.ruler_line));
            linePaint.setAntiAlias(true);
            linePaint.setDither(true);
            linePaint.setStrokeWidth(3);
            linePaint.setStyle(Paint.Style.STROKE);
        }
        RectF rect = new RectF(1.5f, 1.5f, width - 1.5f, height - 1.5f);
        canvas.drawRoundRect(rect, 20, 20, linePaint);
    }

    /**
     * 绘制刻度
     */
    private void drawScale(Canvas canvas) {
        // 时刻线
        for (int i = 1; i < 24; i++) {
            // Hours 4, 8, 12, 16 and 20 get ticks a quarter of the height long and the others an
            // eighth, mirrored at top and bottom; hours 0 and 24 are skipped because they lie on
            // the border.
            if (i % 4 == 0) {
                canvas.drawLine(i * padding, 0, i * padding, longScaleLength, linePaint);
                canvas.drawLine(i * padding, height - longScaleLength, i * padding, height, linePaint);
            } else {
                canvas.drawLine(i * padding, 0, i * padding, shortScaleLength, linePaint);
                canvas.drawLine(i * padding, height - shortScaleLength, i * padding, height, linePaint);
            }
        }
    }


    /**
     * 从指定位置开始查找下一段连续的录像区间，并把 idx 移到该区间之后
     * @param begin 起始秒，小于 0 时从 idx 开始
     * @return 该段录像区间的秒数，没有时为 0
     */
    private int getArea(int begin) {
        // A negative begin continues from idx, which is how drawBg walks through the runs one
        // after another.
        if (begin < 0) begin = this.idx;
        int area = 0;
        boolean flag = false;
        while (begin < intervals.length) {
            if (intervals[begin]) {
                area ++;
                flag = true;
            } else if (!intervals[begin] && flag){
                break;
            }
            begin ++;
        }
        this.idx = begin;
        return area;
    }

    /**
     * 获得需要用到的一些尺寸
     */
    private void initSize() {
        // Width and height are captured on the first draw only; later size changes do not update
        // them.
        if (isInit) return;
        isInit = true;
        width = getWidth();
        height = getHeight();
        padding = width / 24f;
        longScaleLength = height / 4f;
        shortScaleLength = height / 8f;
    }

    // 设置指定区间是否有录像
    private void setInterval(int left, int right, boolean isExists) {
        // The range is half-open, so the end second is not marked; a left greater than right marks
        // nothing.
        for (int i = left; i < right; i++) {
            intervals[i] = isExists;
        }
    }

    // 在已有录像区域增加一个区间显示
    public Ruler addTime(Time start, Time end) {
        // An invalid time leaves the timeline unchanged; returning this lets calls be chained
        // before flush.
        if (!start.getValidate() || !end.getValidate()) return this;
        setInterval(start.computeSeconds(), end.computeSeconds(), true);
        return this;
    }

    public Ruler clearTime() {
        setInterval(0, intervals.length, false);
        return this;
    }

    public void drawTxt(Canvas canvas) {
        if (txtPaint == null) {
            txtPaint = new Paint();
            txtPaint.setColor(context.getResources().getColor(R.color.ruler_txt));
            txtPaint.setTextAlign(Paint.Align.CENTER);
            txtPaint.setTextSize(50);
            txtPaint.setStrokeWidth(8);
            txtPaint.setAntiAlias(true);
            fontMetrics = txtPaint.getFontMetrics();
        }
        // Shifts the baseline so the text's top-to-bottom extent is centred vertically on the
        // view.
        float y = (height / 2f) + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(txt, width / 2f, y, txtPaint);
    }

    /**
     * The setters and addTime only change state; this call makes the view redraw.
     */
    public void flush() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // initSize must run first because every drawing step uses width and height, and drawBorder
        // must precede drawScale, which uses linePaint.
        initSize();
        drawBg(canvas);
        drawBorder(canvas);
        drawScale(canvas);
        drawTxt(canvas);

        super.onDraw(canvas);
    }

    public Ruler setTxt(String txt) {
        this.txt = txt;
        return this;
    }
}
