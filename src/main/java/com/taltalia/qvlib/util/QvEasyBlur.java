/*
 * Blurs a bitmap through a builder. with() makes an instance, and the setters store values on it.
 * blur() reads the bitmap, radius and scale and shrinks the bitmap. It then runs three pairs of
 * passes over its ARGB pixels, each pair blurring the rows and then the columns, and scales the
 * result back up. A larger scale means fewer pixels to process, and the same radius then spreads
 * wider across the final image.
 */
package com.taltalia.qvlib.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down by the scale factor, box-blurred three times with the radius
 * (close to a Gaussian), and scaled back to its first size.
 * <pre>QvEasyBlur.with(context).bitmap(b).radius(10).scale(8).policy(BlurPolicy.FAST_BLUR).blur()</pre>
 */
public class QvEasyBlur {

    public enum BlurPolicy {
        /** Plain Java on the pixels. */
        FAST_BLUR
    }

    private final Context context;
    private Bitmap bitmap;
    private int radius = 5;
    private int scale = 1;
    private BlurPolicy policy = BlurPolicy.FAST_BLUR;

    private QvEasyBlur(Context context) {
        this.context = context;
    }

    public static QvEasyBlur with(Context context) {
        return new QvEasyBlur(context);
    }

    public QvEasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public QvEasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public QvEasyBlur scale(int scale) {
        this.scale = scale;
        return this;
    }

    public QvEasyBlur policy(BlurPolicy policy) {
        this.policy = policy;
        return this;
    }

    public Bitmap blur() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A scale below 1 counts as 1, and each side keeps at least one pixel; with integer
        // division, a 100x50 bitmap at scale 8 becomes 12x6.
        int w = Math.max(1, width / Math.max(1, scale));
        int h = Math.max(1, height / Math.max(1, scale));
        // The copy is a new mutable ARGB_8888 bitmap, so setPixels can write to it without
        // touching the caller's bitmap, and every pixel unpacks as four 8-bit channels.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 0 or below skips blurring and returns only a resized copy.
        if (radius > 0) {
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            // Rows go from pixels into tmp and columns from tmp back into pixels, so pixels holds
            // the result after each pass.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, tmp, w, h, radius, true);
                boxBlur(tmp, pixels, w, h, radius, false);
            }
            small.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        // A new bitmap at the input's size; the input bitmap is left as it was.
        return Bitmap.createScaledBitmap(small, width, height, true);
    }

    /**
     * Mean of the 2r+1 pixels along one row (horizontal) or column, edges clamped.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // In a horizontal pass a line is a row, with h lines of w pixels each; a vertical pass
        // swaps the two.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            // The first window is centred on position 0, and clamping repeats the edge pixel; with
            // r = 2 it adds in[0] three times plus in[1] and in[2].
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, length), w, horizontal)];
                // Alpha uses >>> because it sits in the sign bit, and a signed shift would make it
                // negative.
                a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's mean before the channels are packed
                // back into one ARGB int.
                out[index(line, i, w, horizontal)] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (green / window) << 8 | (int) (blue / window);
                // Sliding the window adds the pixel entering at i+r+1 and drops the one leaving at
                // i-r, so each step costs the same whatever the radius.
                int add = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                int drop = in[index(line, clamp(i - r, length), w, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                green += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                blue += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Keeps i within 0 to length-1, so out-of-range window positions read the edge pixel.
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major index: a row pass reads row line at column i, and a column pass reads row i at
        // column line.
        return horizontal ? line * w + i : i * w + line;
    }
}
