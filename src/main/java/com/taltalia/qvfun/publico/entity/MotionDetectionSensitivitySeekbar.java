/*
 * Draws a horizontal track of evenly spaced points, each with a title, plus a thumb, and lets the
 * user pick one point by touch. One of the initData overloads must run first; it fills
 * sectionTitle, and until then measuring, drawing and touch do nothing. onMeasure turns the width
 * and the point count into perWidth. onDraw and the touch handlers share perWidth and
 * cur_sections, the selected point's index. When the finger lifts, the chosen value goes to the
 * ResponseOnTouch callback with a Listener that redraws at the lift position; the thumb follows
 * the finger live only when auto refresh is on.
 */
package com.taltalia.qvfun.publico.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.ktx.entity.SeekBarInfo;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;

public class MotionDetectionSensitivitySeekbar extends View {
    private final String TAG = MotionDetectionSensitivitySeekbar.class.getSimpleName();

    private int width;

    private int height;

    private int downX = 0;

    private int downY = 0;

    private int upX = 0;

    private int upY = 0;

    private int moveX = 0;

    private int moveY = 0;

    private boolean isAutoRefresh;

    private Bitmap bitmap;

    private Canvas canvas;

    private float scale = 0;
    /**
     * Pixel gap between neighbouring points, set in onMeasure from the usable width and point
     * count.
     */
    private int perWidth = 0;

    /**
     * Overwritten in onMeasure with half of perWidth.
     */
    private int hotarea = 100;

    private ArrayList<String> sectionTitle;   // 标题

    private Bitmap thumb;
    private Bitmap spot, spot_on;
    private Paint mPaint;
    private Paint mTextPaint;
    private Paint buttonPaint;
    private int textSize;
    private int circleRadius;
    /**
     * Zero-based index of the selected point; the constructor resets it to 0.
     */
    private int cur_sections = 2;
    /**
     * Replaced in the constructor by half the thumb bitmap's height; used as the horizontal inset
     * of the first point and to centre the thumb on the track.
     */
    private int bitMapHeight = 38;
    private int lastSectionTitleWidth;
    private int textMove = 60;
    private ResponseOnTouch responseOnTouch;

    /**
     * Index 0 colours the progress line and the passed points; index 1 colours the full track
     * line.
     */
    private int[] colors = new int[]{
            getResources().getColor(R.color.sensitivitySeekbar_progress_color),
            getResources().getColor(R.color.sensitivitySeekbar_scale_line_color),
    };
    private SeekBarInfo seekBarInfo;

    /**
     * Divisor applied to max, min and current by initData(SeekBarInfo) for large ranges, and
     * multiplied back into the value reported on finger lift.
     */
    private float rate = 1;

    public MotionDetectionSensitivitySeekbar(Context context) {
        this(context, null);
    }

    /**
     * Needs at least two titles; a null or one-item list is replaced by three fixed titles. Either
     * way a new layout is requested so perWidth matches the new count.
     */
    public void initData(ArrayList<String> sectionTitle) {
        if (sectionTitle != null && sectionTitle.size() > 1) {
            this.sectionTitle = sectionTitle;
            String lastSectionTitle = this.sectionTitle.get(this.sectionTitle.size() - 1);
            Paint paint = new Paint();
            // Kept so onDraw can end the last title at its point instead of starting there.
            lastSectionTitleWidth = (int) mTextPaint.measureText(lastSectionTitle);
        } else {
            String[] temSectionTitle = new String[]{"低", "中", "高"};
            this.sectionTitle = new ArrayList<>();
            for (String s : temSectionTitle) {
                this.sectionTitle.add(s);
            }
        }
        // The point count sets perWidth in onMeasure, so a view measured before must measure again.
        requestLayout();
    }

    public void initData(SeekBarInfo seekBarInfo) {
        //最大值最小值的差值除以步长，得到值的范围
        int rangeSize = (seekBarInfo.getMax() - seekBarInfo.getMin()) / seekBarInfo.getStep();
        //值的范围+1即是进度点的数量
        if (rangeSize > 30) {
            // Over 30 steps the range is shrunk ten times on the caller's own object, step
            // unchanged: min 0, max 100, step 1 gives rangeSize 100, so max becomes 10 and current
            // 55 becomes 5.
            rate = 10;
            LogUtil.i("rate:" + rate + " max:" + seekBarInfo.getMax());
            seekBarInfo.setMax((int) (seekBarInfo.getMax() / rate));
            seekBarInfo.setMin((int) (seekBarInfo.getMin() / rate));
            seekBarInfo.setCurrent((int) (seekBarInfo.getCurrent() / rate));
        } else {
            rate = 1;
        }
        this.seekBarInfo = seekBarInfo;
        ArrayList<String> sectionText = new ArrayList<>();
        // One title per step from min to max inclusive; only the first and the last get text. With
        // min 0, max 10 and step 1 that is 11 points, 9 of them blank.
        for (int i = seekBarInfo.getMin(); i <= seekBarInfo.getMax(); i += seekBarInfo.getStep()) {
            if (i == seekBarInfo.getMin()) {
                sectionText.add(getContext().getString(R.string.key_low));
            } else if (i == seekBarInfo.getMax()) {
                sectionText.add(getContext().getString(R.string.key_high));
            } else {
                sectionText.add("");
            }
        }
        initData(sectionText);
        // Converts the current value to a point index: current 5, min 0, step 1 selects index 5.
        setProgress((seekBarInfo.getCurrent() - seekBarInfo.getMin()) / seekBarInfo.getStep());
    }

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cur_sections = 0;

        // Offscreen 900 by 900 bitmap that onDraw paints under the track.
        bitmap = Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.set_button_0);
        spot = BitmapFactory.decodeResource(getResources(), R.drawable.spot);
        spot_on = BitmapFactory.decodeResource(getResources(), R.drawable.spot_on);

        // Titles sit 22 pixels above the thumb's top edge, since the track is drawn at two thirds
        // of the height.
        bitMapHeight = thumb.getHeight() / 2;
        textMove = bitMapHeight + 22;

        // 12sp text and a 3dp radius, converted to pixels for the current screen density.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3f);
        mTextPaint = new Paint(Paint.DITHER_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFB5B5B4);
        buttonPaint = new Paint(Paint.DITHER_FLAG);
        buttonPaint.setAntiAlias(true);
    }

    /**
     * Maps a touch x to a point index, clamping before the first point and past the last. Between
     * them a point is chosen once the finger is two thirds of the way from the previous one: with
     * inset 40 and perWidth 300, x 240 gives (200 + 100) / 300 = 1, while x 239 gives 0.
     */
    private void calculateCurSection(int moveX, int moveY) {
        if (moveX < bitMapHeight) {
            cur_sections = 0;
        } else if (moveX > bitMapHeight + perWidth * (sectionTitle.size() - 1)) {
            cur_sections = sectionTitle.size() - 1;
        } else {
            cur_sections = (moveX - bitMapHeight + (perWidth / 3)) / perWidth;
        }
        LogUtil.i("select: " + cur_sections);
    }

    private void responseTouch(int moveX, int moveY) {
        calculateCurSection(moveX, moveY);
        invalidate();
    }

    /**
     * Returns the index offset by min when a SeekBarInfo is set, otherwise the bare index; step
     * and rate are not applied here.
     */
    public int getSelect() {
        if (seekBarInfo != null) {
            return cur_sections + seekBarInfo.getMin();
        } else {
            return cur_sections;
        }
    }

    public boolean isAutoRefresh() {
        return isAutoRefresh;
    }

    /**
     * True once either initData overload has run.
     */
    public boolean isInit() {
        return sectionTitle != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sectionTitle == null) {
            return;
        }
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(0);
        // Alpha is 0 here, so this rectangle leaves the canvas unchanged.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        mPaint.setAlpha(255);
        mPaint.setColor(colors[1]);
        // Full track from the first point to the last, then the progress part from the first point
        // to the selected one, both at two thirds of the view height.
        canvas.drawLine(thumb.getWidth() / 2f, height * 2f / 3f, perWidth * (sectionTitle.size() - 1) + (thumb.getWidth() / 2f),
                height * 2f / 3f, mPaint);
        mPaint.setColor(colors[0]);
        canvas.drawLine(thumb.getWidth() / 2f, height * 2f / 3f, cur_sections * perWidth + (thumb.getWidth() / 2f),
                height * 2f / 3f, mPaint);
        // Points before the selection use spot_on and points after it use spot; the selected point
        // gets no spot because the thumb covers it.
        for (int i = 0; i < sectionTitle.size(); i++) {
            if (i < cur_sections) {
                mPaint.setColor(colors[0]);
                canvas.drawBitmap(spot_on, i * perWidth + (thumb.getWidth() / 2f),
                        height * 2f / 3f - (spot_on.getHeight() / 2f), mPaint);
            } else if (i > cur_sections) {
                mPaint.setAlpha(255);
                canvas.drawBitmap(spot, i * perWidth + (thumb.getWidth() / 2f),
                        height * 2f / 3f - (spot_on.getHeight() / 2f), mPaint);
            }

            if (i == sectionTitle.size() - 1) {
                canvas.drawText(sectionTitle.get(i), i * perWidth + (thumb.getWidth() / 2f) - lastSectionTitleWidth, height * 2f / 3f - textMove, mTextPaint);
            } else {
                canvas.drawText(sectionTitle.get(i), i * perWidth + (thumb.getWidth() / 2f), height * 2f / 3f - textMove, mTextPaint);
            }

            // Value labels sit on the bottom baseline, shown as step times index plus min in the
            // possibly scaled units: the first is left aligned, the last right aligned, the others
            // centred on their point.
            if (seekBarInfo != null && seekBarInfo.isShowValue()) {
                if (i == sectionTitle.size() - 1) {
                    canvas.drawText(String.valueOf(i * seekBarInfo.getStep() + seekBarInfo.getMin()), i * perWidth + (thumb.getWidth() / 2f) - mTextPaint.measureText(String.valueOf(i * seekBarInfo.getStep() + seekBarInfo.getMin())), height, mTextPaint);
                } else if (i == 0) {
                    canvas.drawText(String.valueOf(i * seekBarInfo.getStep() + seekBarInfo.getMin()), thumb.getWidth() / 2f, height, mTextPaint);
                } else {
                    canvas.drawText(String.valueOf(i * seekBarInfo.getStep() + seekBarInfo.getMin()), i * perWidth + (thumb.getWidth() / 2f) - mTextPaint.measureText(String.valueOf(i * seekBarInfo.getStep() + seekBarInfo.getMin())) / 2, height, mTextPaint);
                }
            }
        }
        // Thumb's left edge is at the selected index times perWidth, vertically centred on the
        // track.
        canvas.drawBitmap(thumb, cur_sections * perWidth, height * 2f / 3f - bitMapHeight, buttonPaint);
    }

    /**
     * Until titles exist only the default measurement applies. Afterwards the height is fixed at
     * 62dp and the width is the spec size whatever the mode. Example: width 1080, inset 40 and 11
     * points give perWidth (1080 - 80) / 10 = 100 and hotarea 50.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sectionTitle == null) {
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        width = widthSize;
        //计算手机分辨率与基准分辨率的缩放比例
        scale = Math.max((float) (widthSize / 1080), (float) (heightSize / 1920));

        //缩放后bmp的宽高

        int scaleBitWidth = widthSize;
        int scaleBitHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, getResources().getDisplayMetrics());
        height = scaleBitHeight;
        setMeasuredDimension(scaleBitWidth, height);
        width = width - (bitMapHeight * 2);
        perWidth = width / (sectionTitle.size() - 1);
        hotarea = perWidth / 2;
    }

    /**
     * Returns true for every event so the view keeps getting the rest of the gesture. Down and
     * move only move the thumb with auto refresh on. On lift the index is always recomputed, but
     * without auto refresh the redraw waits for the callback's Listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Until a title list is set there are no points, so a touch picks nothing.
        if (sectionTitle == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAutoRefresh) {
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    responseTouch(downX, downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.set_button_0);
                upX = (int) event.getX();
                upY = (int) event.getY();
                if (isAutoRefresh) {
                    responseTouch(upX, upY);
                }
                calculateCurSection(upX, upY);
                if (responseOnTouch != null) {
                    // With a SeekBarInfo the value is (index times step plus min) times rate, so
                    // index 5, step 1, min 0 and rate 10 report 50; without one the one-based
                    // index is reported.
                    responseOnTouch.onTouchResponse(seekBarInfo != null ? (int) ((cur_sections * seekBarInfo.getStep() + seekBarInfo.getMin()) * rate) : cur_sections + 1, () -> responseTouch(upX, upY));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isAutoRefresh) {
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    responseTouch(moveX, moveY);
                }
                break;
        }
        return true;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        isAutoRefresh = autoRefresh;
    }

    /**
     * Takes a point index, not a value, and redraws.
     */
    public void setProgress(int section) {
        this.cur_sections = section;
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    /**
     * Passed with each lift; calling it redraws the thumb at the lift position.
     */
    public interface Listener {
        void callback();
    }

    /**
     * Receives the chosen value when the finger lifts.
     */
    public interface ResponseOnTouch {
        void onTouchResponse(int value, Listener listener);
    }
}
