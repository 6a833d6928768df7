/*
 * Three matrices drive the drawing. baseMatrix fits the picture's intrinsic size into the padded
 * area. suppMatrix holds the user's zoom and pan. drawMatrix is base followed by supp and is set
 * on the view in MATRIX mode. Touches feed both gesture detectors: pinch and double tap go through
 * zoomBy, drag moves suppMatrix, and each change ends in apply, which keeps the picture on screen.
 * onPreDraw calls update, which refits and resets the zoom, whenever the drawable, the padded size
 * or the view's scale type no longer match what was fitted.
 */
package com.taltalia.qvfun.publico.widget.photoview;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 3x), drag while zoomed, double tap to switch
 * between 1x and 2x, and a single tap reported with its place as fractions of the picture. The
 * picture is first fitted as the scale type given (FIT_CENTER by default, or FIT_XY), and fitted
 * again when the picture or the view's size changes.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnPreDrawListener {
    /**
     * Upper bound in zoomBy; the lower bound is 1.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the fit; its x scale is getScale.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Rebuilt by apply; getDisplayRect maps through it.
     */
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnPhotoTapListener onPhotoTapListener;
    /**
     * What update last fitted; onPreDraw compares the view against these.
     */
    private Drawable fittedDrawable;
    private int fittedWidth;
    private int fittedHeight;

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions (0 to 1) of the picture's width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        // Runs before each frame so a new picture or size is refitted before drawing.
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the last event, so zoomBy multiplies it onto the
                // current scale.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning happens only when zoomed, and apply pushes any exposed edge back.
                if (getScale() > 1f) {
                    // The distance is old minus new position, so it is negated to follow the
                    // finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Example: at 1.2 the target is 2; at 2.5 it is 1. Dividing by the current scale
                // makes zoomBy land on the target.
                float target = getScale() < 1.5f ? 2f : 1f;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Padding is removed because the display rect is in content coordinates.
                float x = e.getX() - imageView.getPaddingLeft();
                float y = e.getY() - imageView.getPaddingTop();
                // Taps outside the picture, such as on empty bars, are not reported.
                if (onPhotoTapListener != null && rect != null && rect.contains(x, y)) {
                    onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                }
                return true;
            }
        });
        update();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is ignored because the attacher sets it itself for drawing.
        if (scaleType == ImageView.ScaleType.MATRIX) {
            return;
        }
        this.scaleType = scaleType;
        update();
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /**
     * The zoom over the fitted picture, 1 when not zoomed.
     */
    public float getScale() {
        // zoomBy scales x and y alike, so the x scale stands for both.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the picture again and drops the zoom.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        fittedDrawable = drawable;
        fittedWidth = width;
        fittedHeight = height;
        baseMatrix.reset();
        // Resetting both matrices drops any zoom and pan.
        suppMatrix.reset();
        // Without a size or intrinsic size, both stay identity and the picture is drawn unscaled.
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF target = new RectF(0, 0, width, height);
            // FIT_XY stretches to fill; anything else fits the whole picture centred. Example:
            // 1000x500 into 400x400 scales by 0.4 to 400x200, placed 100 px down.
            baseMatrix.setRectToRect(source, target, scaleType == ImageView.ScaleType.FIT_XY
                    ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onPreDraw() {
        int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Any scale type other than MATRIX means the matrix was replaced; apply sets MATRIX again,
        // so this refit happens once.
        if (imageView.getDrawable() != fittedDrawable || width != fittedWidth || height != fittedHeight
                || imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            update();
        }
        // Returning true lets the frame draw.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the touch is not consumed, so other handlers get it.
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming the down event keeps the gesture's later events coming here.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at 2.5 with factor 1.5, 3.75 clamps to 3, so the post-scale is 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        // Scaling about the focus keeps the point under the fingers in place.
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    /**
     * Keeps the zoomed picture over the view (no empty edge where it is larger than the view).
     */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int height = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            if (rect.width() <= width) {
                // A picture narrower than the view is centred. Example: width 400, rect width 300
                // at left 20 gives dx 30.
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                // A wider picture has any gap at the left or right edge closed.
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into suppMatrix so the next gesture starts from the
                // corrected place.
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        // setImageMatrix only takes effect in MATRIX mode; this also satisfies onPreDraw's check.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the intrinsic bounds through drawMatrix to where the picture sits inside the
        // padding.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }
}
