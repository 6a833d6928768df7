/*
 * Draws an on-screen overlay onto a bitmap: a channel name and a formatted timestamp. Each has its
 * own size, position and padding taken from QvDeviceOsdInfo. Text size scales with the square root
 * of the image area, so a given size setting looks alike across resolutions. Each text gets a
 * fresh paint with a bold font loaded from assets, and its position is computed as a percentage of
 * the width and height. The bitmap is drawn on in place when mutable; otherwise an ARGB_8888 copy
 * is drawn on and returned.
 */
package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Date;

public class DeviceOsdHelper {

    /**
     * Reference pixel count for text scaling: base = sqrt(width * height / 110000). For 1920x1080
     * this gives sqrt(18.85) ≈ 4.34, so a size of 10 becomes about 43 px.
     */
    private static final double BASE_PX = 110000.0;

    public static Bitmap AddOsdInfo(Bitmap src, QvDeviceOsdInfo qvDeviceOsdInfo) {
        if (qvDeviceOsdInfo == null) {
            return src;
        }
        // A Canvas needs a mutable bitmap, so an immutable source is replaced by a mutable copy.
        if (!src.isMutable()) {
            src = src.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas;
        // copy can return null, in which case null is returned and nothing is drawn.
        if (src != null) {
            canvas = new Canvas(src);
        } else {
            return src;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // BASE_PX is a double, so the division is not truncated to an integer.
        double base = Math.sqrt(width / BASE_PX * height);

        TextPaint textPaint;

        //channel
        textPaint = getPaint();
        // An unparsable colour only falls back to the default paint colour here. The time block
        // parses the same value again the same way.
        try {
            textPaint.setColor(Color.parseColor(qvDeviceOsdInfo.getColor()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        textPaint.setTextSize(sizeToPx(base, qvDeviceOsdInfo.getChannelSize()));
        PointF pointF = setPosition(textPaint, height, width, qvDeviceOsdInfo.getChannelPosition(),
                qvDeviceOsdInfo.getChannelPadding1(), qvDeviceOsdInfo.getChannelPadding2());
        setInfo(canvas, qvDeviceOsdInfo.getChannelName(), textPaint, pointF);

        //Time
        textPaint = getPaint();
        try {
            textPaint.setColor(Color.parseColor(qvDeviceOsdInfo.getColor()));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        textPaint.setTextSize(sizeToPx(base, qvDeviceOsdInfo.getTimeSize()));
        PointF timePoint = setPosition(textPaint, height, width, qvDeviceOsdInfo.getTimePosition(),
                qvDeviceOsdInfo.getTimePadding1(), qvDeviceOsdInfo.getTimePadding2());
        // getTime is treated as epoch milliseconds.
        Date date = new Date(qvDeviceOsdInfo.getTime());
        setInfo(canvas, qvDeviceOsdInfo.getSimpleDateFormat().format(date), textPaint, timePoint);

        return src;
    }

    private static Typeface createTypeface() {
        // Loaded from assets on each call, so once per text block.
        return Typeface.createFromAsset(QvBaseApp.getInstance().getAssets(), "fonts/SourceHanSans-Bold.otf");
    }

    private static TextPaint getPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(createTypeface());
        return textPaint;
    }

    /**
     * The layout is as wide as the canvas. The content is shifted up by 0.7 of the layout height,
     * e.g. 35 px for a 50 px layout.
     */
    private static void setInfo(Canvas canvas, String text, TextPaint paint, PointF pointF) {
        int width = canvas.getWidth();
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        canvas.save();
        canvas.translate(pointF.x, pointF.y - staticLayout.getHeight() * 0.7f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * padding1 is a percentage of the height and moves the text vertically; padding2 is a
     * percentage of the width and moves it horizontally. For a 1920 px width and padding2 of 5,
     * left positions use x = 96 and right positions use x = 1824. Top positions add the ascent so
     * the text sits below the edge. An unlisted value of way leaves the point at (0, 0) and the
     * paint's alignment unchanged.
     */
    private static PointF setPosition(Paint textPaint, int height, int width, int way,
                                      int padding1, int padding2) {
        PointF pointF = new PointF();
        float difH = -textPaint.ascent();
        float heightPs = height / 100f;
        float widthPs = width / 100f;
        switch (way) {
            case 0: //左上
                textPaint.setTextAlign(Paint.Align.LEFT);
                pointF.set(widthPs * padding2, difH + heightPs * padding1);
                break;
            case 1: //右上
                textPaint.setTextAlign(Paint.Align.RIGHT);
                pointF.set(width - widthPs * padding2, difH + heightPs * padding1);
                break;
            case 2: //右下
                textPaint.setTextAlign(Paint.Align.RIGHT);
                pointF.set(width - widthPs * padding2, height - heightPs * padding1);
                break;
            case 3: //左下
                textPaint.setTextAlign(Paint.Align.LEFT);
                pointF.set(widthPs * padding2, height - heightPs * padding1);
                break;
            case 4: //中上
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Integer division, so an odd width centres half a pixel to the left.
                pointF.set(width / 2, difH + heightPs * padding1);
                break;
            case 5: //中下
                textPaint.setTextAlign(Paint.Align.CENTER);
                pointF.set(width / 2, height - heightPs * padding1);
                break;
        }
        return pointF;
    }

    private static float sizeToPx(double base, int size) {
        // Scales the configured size by the area factor computed in AddOsdInfo.
        return (float) (size * base);
    }

}
