package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taltalia.publico.entity.QvDeviceOsdInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;

/**
 * Draws the on-screen display of an album file (channel name and capture time, read from its
 * file name) over its picture, at the corners the device's OSD names, since a snapshot saved by
 * the app holds the picture only. A file without OSD in its name is left as it is.
 */
public class OSDTransformation extends BitmapTransformation {
    private static final String ID = "com.taltalia.qvfun.publico.util.OSDTransformation";
    private final String path;

    public OSDTransformation(String path) {
        this.path = path == null ? "" : path;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        QvDeviceOsdInfo info = DeviceHelper.GetDeviceOsdInfoFromFileName(path);
        if (info == null || !info.isExist()) {
            return toTransform;
        }
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(info.getColor()));
        paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(8f, result.getHeight() / 18f));
        if (info.getTime() > 0) {
            drawText(canvas, paint, info.getSimpleDateFormat().format(new Date(info.getTime())), info.getTimePosition());
        }
        if (info.getChannelName() != null && !info.getChannelName().isEmpty()) {
            drawText(canvas, paint, info.getChannelName(), info.getChannelPosition());
        }
        return result;
    }

    private static void drawText(Canvas canvas, Paint paint, String text, int position) {
        float margin = paint.getTextSize() / 2;
        float width = paint.measureText(text);
        boolean top = position == QvDeviceOsdInfo.POSITION_TOP_START || position == QvDeviceOsdInfo.POSITION_TOP_END
                || position == QvDeviceOsdInfo.POSITION_TOP_CENTRAL;
        float y = top ? margin + paint.getTextSize() : canvas.getHeight() - margin;
        float x;
        if (position == QvDeviceOsdInfo.POSITION_TOP_END || position == QvDeviceOsdInfo.POSITION_BOTTOM_END) {
            x = canvas.getWidth() - margin - width;
        } else if (position == QvDeviceOsdInfo.POSITION_TOP_CENTRAL || position == QvDeviceOsdInfo.POSITION_BOTTOM_CENTRAL) {
            x = (canvas.getWidth() - width) / 2;
        } else {
            x = margin;
        }
        canvas.drawText(text, x, y, paint);
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OSDTransformation && ((OSDTransformation) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return (ID + path).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + path).getBytes(StandardCharsets.UTF_8));
    }
}
