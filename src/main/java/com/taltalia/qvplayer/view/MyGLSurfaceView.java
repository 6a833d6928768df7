/*
 * Gestures update a zoom state (scale, centerX, centerY) kept in this view. notifyZoomChange
 * bounds the centre and passes the state to the zoom listener. Touches go to the scale detector
 * only while zoom is enabled, and always to the gesture detector, whose down, double-tap and
 * scroll callbacks drive the touch listener and the panning. The frame size fields are volatile
 * and the relayout is posted, so the ratio listener can be called from another thread. In show
 * mode 1, onMeasure then shrinks the parent's measurement to the frame's ratio. Size changes go to
 * the size listener, and fisheye settings go to the EapilRender, when one has been set.
 */
package com.taltalia.qvplayer.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.eapil.lib.EapilRender;
import com.eapil.lib.EapilSingleFishPlayerType;

/**
 * Player surface. Pinch zoom (1x to 4x) and dragging while zoomed are reported as a scale and a
 * normalised centre through OnViewZoomChangeListener; taps go to OnSurfaceTouchEvent. In show
 * mode 1 the view keeps the frame's aspect ratio inside the space it is given, in mode 0 it fills
 * it. Frame size changes arrive through mOnRatioChangedListener.
 */
public class MyGLSurfaceView extends GLSurfaceView {
    /**
     * Upper zoom bound; the lower bound of 1 is written directly in onScale and notifyZoomChange.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final int SHOW_MODE_RATIO = 1;

    public interface OnViewZoomChangeListener {
        void onChange(float scale, float centerX, float centerY);
    }

    public interface OnSmartShowListener {
        void onShow(boolean show);
    }

    public interface OnRatioChangedListener {
        void onRationChanged(int width, int height);
    }

    public interface OnViewSizeChangeListener {
        void onChange(int width, int height);
    }

    public interface OnSurfaceTouchEvent {
        void onDoubleTap();

        void onDown();
    }

    /**
     * Both are 0 until the first valid size arrives, and onMeasure ignores show mode 1 while
     * either is 0. volatile makes writes from the listener's thread visible to onMeasure.
     */
    private volatile int videoWidth = 0, videoHeight = 0;

    /**
     * Called by the renderers with the frame size; the default one keeps the size for show mode 1.
     */
    public OnRatioChangedListener mOnRatioChangedListener = (width, height) -> {
        // Zero or negative sizes and repeated sizes are ignored, so a relayout happens only when
        // the frame size really changes.
        if (width > 0 && height > 0 && (width != videoWidth || height != videoHeight)) {
            videoWidth = width;
            videoHeight = height;
            // requestLayout is posted so that it runs on the view's thread, whichever thread
            // called the listener.
            post(this::requestLayout);
        }
    };

    private OnViewZoomChangeListener onViewZoomChangeListener;
    private OnSmartShowListener onSmartShowListener;
    private OnViewSizeChangeListener onViewSizeChangeListener;
    private OnSurfaceTouchEvent onSurfaceTouchEvent;
    private EapilRender fishEyesRender;

    /**
     * When false, onTouchEvent returns false at once and no gesture is seen.
     */
    private boolean touchAble = true;
    private boolean zoomEnabled = false;
    private boolean showSmartViewEnabled = false;
    private int showMode = 0;

    /**
     * Same form as GLProgram.scaleWithScaleRatio takes: a centre in 0..1 of the frame and a scale
     * in 1..MAX_SCALE.
     */
    private float scale = 1.0f, centerX = 0.5f, centerY = 0.5f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public MyGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is bounded to 1..MAX_SCALE. At 4x a further spread gives 4 again, and
                // the check below skips the update.
                float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                if (newScale != scale && getWidth() > 0 && getHeight() > 0) {
                    // The point under the fingers stays where it is while the scale changes.
                    float focusX = detector.getFocusX() / getWidth();
                    float focusY = detector.getFocusY() / getHeight();
                    // Worked example: at scale 1 with centre 0.5, a focus at 0.75 of the width
                    // that zooms to 2 gives point = 0.5 + 0.25/1 = 0.75. The new centre is 0.75 -
                    // 0.25/2 = 0.625, so frame x 0.75 stays under the fingers.
                    float pointX = centerX + (focusX - 0.5f) / scale;
                    float pointY = centerY + (focusY - 0.5f) / scale;
                    scale = newScale;
                    centerX = pointX - (focusX - 0.5f) / scale;
                    centerY = pointY - (focusY - 0.5f) / scale;
                    notifyZoomChange();
                }
                // Returning true marks the step as handled, so the next scale factor is measured
                // from this event.
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (onSurfaceTouchEvent != null) {
                    onSurfaceTouchEvent.onDown();
                }
                // onDown must return true, or the GestureDetector reports no later scroll or
                // double tap for that gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onSurfaceTouchEvent != null) {
                    onSurfaceTouchEvent.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomEnabled && scale > 1.0f && getWidth() > 0 && getHeight() > 0) {
                    // distanceX is the old position minus the new one, so dragging left moves the
                    // centre right. Dividing by the view size and the scale turns pixels into
                    // frame units: 200 px on a 1000 px view at scale 2 moves the centre by 0.1.
                    centerX += distanceX / getWidth() / scale;
                    centerY += distanceY / getHeight() / scale;
                    notifyZoomChange();
                    return true;
                }
                // Unzoomed drags, or drags with zoom off, leave the centre as it is.
                return false;
            }
        });
    }

    /**
     * Keeps the centre so that the visible window stays inside the frame, then reports it.
     */
    private void notifyZoomChange() {
        // The centre is kept within half..1-half. Scale 4 allows 0.125..0.875, and scale 1 pins
        // the centre to 0.5.
        float half = (1.0f / scale) / 2;
        centerX = Math.max(half, Math.min(1 - half, centerX));
        centerY = Math.max(half, Math.min(1 - half, centerY));
        if (onViewZoomChangeListener != null) {
            onViewZoomChangeListener.onChange(scale, centerX, centerY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return false;
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Every event is consumed while touchable, so the detectors receive the whole gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement comes first. Mode 1 only shrinks one side of it and never grows
        // either side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (showMode == SHOW_MODE_RATIO && videoWidth > 0 && videoHeight > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width > 0 && height > 0) {
                // 1920x1080 in a 1000x1000 space gives 1000x562.
                if ((long) width * videoHeight > (long) height * videoWidth) {
                    width = (int) ((long) height * videoWidth / videoHeight);
                } else {
                    height = (int) ((long) width * videoHeight / videoWidth);
                }
                setMeasuredDimension(width, height);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onViewSizeChangeListener != null) {
            onViewSizeChangeListener.onChange(w, h);
        }
    }

    public void setOnViewZoomChangeListener(OnViewZoomChangeListener onViewZoomChangeListener) {
        this.onViewZoomChangeListener = onViewZoomChangeListener;
    }

    public void setOnSmartShowListener(OnSmartShowListener onSmartShowListener) {
        this.onSmartShowListener = onSmartShowListener;
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener onViewSizeChangeListener) {
        this.onViewSizeChangeListener = onViewSizeChangeListener;
    }

    public void setOnSurfaceTouchEvent(OnSurfaceTouchEvent onSurfaceTouchEvent) {
        this.onSurfaceTouchEvent = onSurfaceTouchEvent;
    }

    public boolean getShowSmartViewEnabled() {
        return showSmartViewEnabled;
    }

    /**
     * Gives the view back the whole space of its parent.
     */
    public void setParentParams() {
        // Without layout params, as before the view is added to a parent, nothing changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /**
     * Turning zoom off returns to the whole frame.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        // The reset happens only when zoomed in, so turning zoom off on an unzoomed view sends no
        // notice.
        if (!zoomEnabled && scale != 1.0f) {
            scale = 1.0f;
            centerX = 0.5f;
            centerY = 0.5f;
            notifyZoomChange();
        }
    }

    /**
     * 0 fills the space given to the view, 1 keeps the frame's aspect ratio.
     */
    public void setShowMode(int showMode) {
        if (this.showMode != showMode) {
            this.showMode = showMode;
            // Remeasures the view so that onMeasure applies the new mode.
            requestLayout();
        }
    }

    public void setFishEyesRender(EapilRender fishEyesRender) {
        this.fishEyesRender = fishEyesRender;
    }

    public void setFishEyesFixTye(int fixType) {
        // Fisheye calls do nothing until setFishEyesRender has been given a render.
        if (fishEyesRender != null) {
            fishEyesRender.renderSetSingleFishFixType(fixType);
        }
    }

    public void setFishEyesPlayerTye(EapilSingleFishPlayerType playerType) {
        if (fishEyesRender != null) {
            fishEyesRender.renderSetSingleFishPlayerType(playerType);
        }
    }
}
