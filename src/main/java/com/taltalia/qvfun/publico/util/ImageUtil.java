/*
 * Static helpers that turn drawables into bitmaps, shrink bitmaps by a factor or into a bounding
 * box, write them out as JPEG files and pass QR-code creation on to QrCodeUtil. The notification
 * path reads its bounds from dimension resources, using a smaller pair on low-RAM devices, and
 * hands them to scaleDownIfNecessary, which keeps the aspect ratio. scaleBitmap is the only method
 * here that recycles its input, and only when a different bitmap comes back.
 */
package com.taltalia.qvfun.publico.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static boolean saveBitmap(Bitmap bm, String dir, String picName) {
        // Quality 100 is the highest setting that compress accepts for JPEG.
        return saveBitmap(bm, dir, picName, 100);
    }

    /**
     * Save bitmap to storage
     *
     * @param bm       Bitmap
     * @param dir      Directory
     * @param picName  Picture name
     * @param quality  Quality (0-100)
     * @return boolean
     */
    public static boolean saveBitmap(Bitmap bm, String dir, String picName, int quality) {
        // The file is created or overwritten inside dir, which must already exist; otherwise the
        // FileOutputStream constructor throws and the method returns false.
        File f = new File(dir, picName);

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(f);
            // quality 0-100
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            // True means the stream opened and flushed without an IOException; the boolean
            // returned by compress does not feed into this result.
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        } finally {
            // out is still null when the constructor threw, so close is skipped in that case; a
            // failure while closing is only logged and does not change the value already returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Multiplies the factor by 0.4 until both scaled sides are at most 1080, and returns only the
     * factor; a bitmap already within 1080 gives 1. Example: 3000x2000 becomes 1200x800 after one
     * step, which is still too wide, then 480x320 at a scale of 0.16.
     */
    public static float bitmapScale(Bitmap bitmap) {
        float scale = 1;
        float bitmapWidht = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        while (true) {
            if (bitmapWidht * scale > 1080 || bitmapHeight * scale > 1080) {
                scale *= 0.4;
            } else {
                break;
            }
        }
        return scale;
    }

    public static Bitmap createQRImage(String url, final int width, final int height) {
        return QrCodeUtil.INSTANCE.createQRImage(url, width, height);
    }

    /**
     * A BitmapDrawable hands back its own backing bitmap; any other drawable is rendered into a
     * new ARGB_8888 bitmap at its intrinsic size. Drawables without an intrinsic size report -1,
     * which createBitmap rejects with an exception.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas, otherwise the drawable draws into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap reduceImageSizesForNotificationRemoteView(Bitmap bitmap) {
        int w;
        int h;
        // Uses the application instance, so callers need no Context; isLowRamDevice chooses which
        // pair of dimension resources sets the bounds.
        ActivityManager am = (ActivityManager) QvBaseApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        boolean is_low_ram_device = am.isLowRamDevice();
        Resources mRes = QvBaseApp.getInstance().getResources();
        if (is_low_ram_device) {
            w = mRes.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_width_low_ram);
            h = mRes.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_height_low_ram);

        } else {
            w = mRes.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_width);
            h = mRes.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_height);

        }
        LogUtil.i("is low Ram:" + is_low_ram_device + " w=" + w + " h=" + h);
        // Images already inside the bounds come back as the same object.
        return scaleDownIfNecessary(bitmap, w, h);
    }

    /**
     * Scales both axes by the same factor through a matrix; a null source gives null.
     */
    public static Bitmap scaleBitmap(Bitmap source, float scale) {

        if (source == null) {
            return null;
        }

        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        // createBitmap may return the source itself when nothing changes, and recycling it then
        // would make the returned bitmap unusable. Only a distinct source is recycled, so callers
        // must not touch the passed bitmap after a new one comes back.
        if (bitmap.equals(source)) {
            return bitmap;
        }
        source.recycle();
        return bitmap;

    }

    public static Bitmap scaleDownIfNecessary(Bitmap bitmap, int w, int h) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        if (bitmapWidth <= w && bitmapHeight <= h) {
            return bitmap;
        }
        // Example: a 400x200 image in a 100x100 box gives xScale 0.25 and yScale 0.5; the smaller
        // factor, 0.25, yields 100x50, so the width touches the box and the height fits inside it.
        float xScale = ((float) w) / bitmapWidth;
        float yScale = ((float) h) / bitmapHeight;
        float scale = Math.min(xScale, yScale);

        // Calculate the actual dimensions
        int scaledWidth = (int) (scale * bitmapWidth);
        int scaledHeight = (int) (scale * bitmapHeight);

        // A very thin image can truncate to zero on one side, which createScaledBitmap rejects.
        // For example, 1000x2 in a 100x100 box gives a height of 0.2, which becomes 0, so each
        // side is held at 1 or more.
        if (scaledWidth < 1) scaledWidth = 1;
        if (scaledHeight < 1) scaledHeight = 1;

        // Scale the bitmap
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}
