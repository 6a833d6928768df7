/*
 * Image button that draws a channel number onto a camera or CCTV icon and swaps to a pressed icon
 * while touched. change() picks the icon pair, text size and position ratios from the CCTV and
 * landscape flags, then calls initBtn(). initBtn() decodes the current icon, draws the number on a
 * copy and shows that copy. Every setter, and each down, up or cancel touch, ends in this full
 * redraw.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.taltalia.qvfun.core.R;

public class MyChannelImageView extends AppCompatImageView {
    private static final String TAG = "tag";
    /*颜色*/
    private static final int[] ARGB = {255, 255, 255, 255};
    /**
     * Holds the same components as ARGB, so pressing swaps only the icon and leaves the text
     * colour unchanged.
     */
    private static final int[] ARGB_PRE = {255, 255, 255, 255};
    private static final int SIZE = 33;
    private static final int SIZE_LAND = 28;
    /**
     * These rates are fractions of the bitmap width that give the text position; the landscape
     * values place the number slightly further left and higher.
     */
    private static final double RATE_X = 0.68;
    private static final double RATE_X_LAND = 0.63;
    private static final double RATE_Y = 0.723;
    private static final double RATE_Y_LAND = 0.7;
    private boolean isTouch;
    private int id = R.drawable.icon_item_cam;
    private int id_pre = R.drawable.icon_item_cam_press;
    /*文字大小*/
    private int size;
    /*字的位置和bitmap图片宽度相关联*/
    private double[] rate = new double[]{RATE_X, RATE_Y};
    /*字的内容*/
    private int num;
    /*是否横屏*/
    private boolean isLand;
    private boolean isCctv;

    public MyChannelImageView(Context context, int num, boolean isLand, boolean isCctv) {
        super(context);
        this.num = num;
        this.isLand = isLand;
        this.isCctv = isCctv;
        change();
    }

    public MyChannelImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyChannelImageView);

        // When these attributes are absent from the layout, the view shows channel 1 on the
        // portrait camera icon.
        num = typedArray.getInt(R.styleable.MyChannelImageView_num, 1);
        isLand = typedArray.getBoolean(R.styleable.MyChannelImageView_isLand, false);
        isCctv = typedArray.getBoolean(R.styleable.MyChannelImageView_isCctv, false);
        typedArray.recycle();
        change();
    }

    private void initBtn() {
        Bitmap mBitmap;
        Paint paint = new Paint();
        if (isTouch) {
            paint.setARGB(ARGB_PRE[0], ARGB_PRE[1], ARGB_PRE[2], ARGB_PRE[3]);
            // A Canvas needs a mutable bitmap, so each redraw decodes the resource and draws on an
            // ARGB_8888 copy.
            mBitmap = BitmapFactory.decodeResource(getResources(), id_pre)
                    .copy(Bitmap.Config.ARGB_8888, true);
        } else {
            paint.setARGB(ARGB[0], ARGB[1], ARGB[2], ARGB[3]);
            mBitmap = BitmapFactory.decodeResource(getResources(), id)
                    .copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(mBitmap);
        Log.d("position", "Width=" + mBitmap.getWidth() + "High=" + mBitmap.getHeight());
        // Text size scales with the icon against a 180-pixel reference width: a 90-pixel-wide
        // portrait icon gets 33 * 90 / 180 = 16.5.
        paint.setTextSize(size * ((float) mBitmap.getWidth() / 180));
        int ponitX = (int) (mBitmap.getWidth() * rate[0]);
        // The vertical position is also taken from the width, not the height. For a 180-wide
        // portrait icon, the number is centred at x = (int) 122.4 = 122 with its baseline at y =
        // (int) 130.14 = 130.
        int ponitY = (int) (mBitmap.getWidth() * rate[1]);
        Log.d("position", "X=" + ponitX + "Y=" + ponitY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(num), ponitX, ponitY, paint);//画出数据
        canvas.save();
        setImageBitmap(mBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                initBtn();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                initBtn();
                break;
            default:
        }
        // Only down, up and cancel trigger a redraw, so moves keep the current bitmap; the base
        // class still handles every event.
        return super.onTouchEvent(event);
    }

    /**
     * Only the icon pair depends on isCctv, and only the ratios and text size depend on isLand, so
     * the four branches amount to two independent choices.
     */
    public void change() {
        if (isCctv) {
            if (isLand) {
                id = R.drawable.icon_item_cctv;
                id_pre = R.drawable.icon_item_cctv_press;
                rate[0] = RATE_X_LAND;
                rate[1] = RATE_Y_LAND;
                size = SIZE_LAND;
            } else {
                id = R.drawable.icon_item_cctv;
                id_pre = R.drawable.icon_item_cctv_press;
                rate[0] = RATE_X;
                rate[1] = RATE_Y;
                size = SIZE;
            }
        } else {
            if (isLand) {
                id = R.drawable.icon_item_cam;
                id_pre = R.drawable.icon_item_cam_press;
                rate[0] = RATE_X_LAND;
                rate[1] = RATE_Y_LAND;
                size = SIZE_LAND;
            } else {
                id = R.drawable.icon_item_cam;
                id_pre = R.drawable.icon_item_cam_press;
                rate[0] = RATE_X;
                rate[1] = RATE_Y;
                size = SIZE;
            }
        }
        initBtn();
    }

    public void setCctv(boolean cctv) {
        isCctv = cctv;
        change();
    }

    public void setLand(boolean land) {
        isLand = land;
        change();
    }

    public void setNum(int num) {
        this.num = num;
        change();
    }

    /**
     * Forces the pressed or normal look without a touch; the next down, up or cancel event
     * overrides it.
     */
    public void setTouch(boolean touch) {
        isTouch = touch;
        change();
    }
}
