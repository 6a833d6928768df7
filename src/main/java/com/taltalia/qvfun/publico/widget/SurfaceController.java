/*
 * A frame that holds a lazily created GL surface and an optional count label, and places itself
 * over another view. It moves by translation and sizes itself through
 * ConstraintLayout.LayoutParams. attachViewPosition copies a target view's left, top, width and
 * height onto this frame after a post. setSize resizes the frame at once and the surface on a
 * later UI pass. A QvPlayerCore reference is only stored and returned, and visibility is mirrored
 * to the surface.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public class SurfaceController extends FrameLayout {

    private QvPlayerCore qvPlayerCore;

    private MyGLSurfaceView surfaceView;

    private TextView textView;

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SurfaceController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adding itself to the given ConstraintLayout gives this frame ConstraintLayout params, which
     * the cast in setSize relies on.
     */
    public SurfaceController(@NonNull Context context, ConstraintLayout constraintLayout) {
        super(context);
        constraintLayout.addView(this);
    }

    public void attachViewPosition(final View view) {
        if (view == null) {
            LogUtil.e("view is null");
            return;
        }
        // Posting defers the read to a later UI-thread pass, so the target's bounds reflect layout
        // rather than pre-layout zeros.
        view.post(new Runnable() {
            @Override
            public void run() {
                SystemUtil.showViewInfo(view);
                SystemUtil.showViewInfo(SurfaceController.this);
                // For a target at left 40, top 120 and size 320x180, the frame gets translation
                // (40, 120) and size 320x180.
                float x = view.getLeft();
                float y = view.getTop();
                SurfaceController.this.setTranslationX(x);
                SurfaceController.this.setTranslationY(y);
                SurfaceController.this.setSize(view.getWidth(),view.getHeight());
            }
        });

    }

    /**
     * Same as attachViewPosition, but it runs immediately with no null check, so the view must
     * already be laid out and not null.
     */
    public void attachViewPositionDirect(final View view) {
        {
            SystemUtil.showViewInfo(view);
            SystemUtil.showViewInfo(SurfaceController.this);
            float x = view.getLeft();
            float y = view.getTop();
            SurfaceController.this.setTranslationX(x);
            SurfaceController.this.setTranslationY(y);
            SurfaceController.this.setSize(view.getWidth(), view.getHeight());
        }
    }
    public QvPlayerCore getQvPlayerCore() {
        return qvPlayerCore;
    }

    public MyGLSurfaceView getSurfaceView() {
        // The surface is created and added only once, on the first call.
        if (surfaceView == null) {
            surfaceView = new MyGLSurfaceView(getContext());
            addView(surfaceView);
        }
        if (textView != null) {
            // The label is raised so it stays drawn above a surface that was added after it.
            textView.bringToFront();
        }
        return surfaceView;
    }

    /**
     * Offsets add to the current translation, so 40 plus x = 10 gives 50. setPosition sets
     * absolute values instead.
     */
    public void moveView(int x, int y) {
        setTranslationX(getTranslationX() + x);
        setTranslationY(getTranslationY() + y);
    }

    public void setCount(int count) {
        // The label is created on the first call, and later calls only update its color and text.
        if (textView == null) {
            textView = new TextView(getContext());
            addView(textView);
            textView.bringToFront();
        }
        textView.setTextColor(getContext().getResources().getColor(R.color.white));
        textView.setText(String.valueOf(count));
    }

    public void setPosition(int x, int y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void setQvPlayerCore(QvPlayerCore qvPlayerCore) {
        this.qvPlayerCore = qvPlayerCore;
    }

    public void setSize(int width, int height) {
        LogUtil.i("setSize: " + width + " " + height);
        // A missing LayoutParams, as before the frame is attached, is replaced by new ones of the
        // requested size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
        if (surfaceView != null) {
            // The surface params are cast to FrameLayout's LayoutParams, which addView gave the
            // surface. width and height are captured for the posted update.
            post(() -> {
                LayoutParams surfaceParams = (LayoutParams) surfaceView.getLayoutParams();
                surfaceParams.width = width;
                surfaceParams.height = height;
                surfaceView.setLayoutParams(surfaceParams);
            });
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }
}
