/*
 * Draws a grey full ring with a blue arc over it, starting at the top, whose sweep follows
 * progress against max. Both setProgress forms first cancel any running animator, then pass every
 * value through update, which stores it, tells the progress listener and asks for a redraw. A
 * timed run is a linear ValueAnimator held in animator until it ends, is replaced or the view
 * leaves its window.
 */
package com.taltalia.qvfun.publico.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise with progress / max. Progress is counted in hundredths of a second
 * (the sound-message recorder: 1500 = 15 s); setProgress(value, duration) runs it there over
 * duration ms. The progress listener is told the whole seconds shown, the complete listener when
 * a run reaches its value.
 */
public class CircularProgressView extends View {

    public interface ProgressListener {
        void onProgress(int seconds);
    }

    public interface CompleteListener {
        void onComplete();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float max = 100;
    private int progress;
    private ValueAnimator animator;
    private ProgressListener progressListener;
    private CompleteListener completeListener;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke is 6 dp in pixels: at density 3 it is 18 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x2f, 0x8c, 0xf0));
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress at once, stopping a run.
     */
    public void setProgress(int progress) {
        cancelRun();
        update(progress);
    }

    /**
     * Runs the progress from where it is to value in duration ms.
     */
    public void setProgress(int value, long duration) {
        cancelRun();
        // The run starts from the current progress, so a new run picks up where the previous one
        // stopped.
        ValueAnimator run = ValueAnimator.ofInt(progress, value);
        // A negative duration is clamped to 0 because ValueAnimator rejects negative durations.
        run.setDuration(Math.max(0, duration));
        run.setInterpolator(new LinearInterpolator());
        run.addUpdateListener(animation -> update((int) animation.getAnimatedValue()));
        run.addListener(new AnimatorListenerAdapter() {
            // Each run has its own flag, because onAnimationEnd also fires after a cancel, and a
            // replaced or detached run must not report completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field only if it still holds this run, since by now a newer run may
                // be stored there.
                if (animator == animation) {
                    animator = null;
                }
                if (!cancelled && completeListener != null) {
                    completeListener.onComplete();
                }
            }
        });
        animator = run;
        run.start();
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    private void cancelRun() {
        if (animator != null) {
            ValueAnimator run = animator;
            // Clearing the field before cancel makes the cancelled run's end callback see a
            // different animator and leave the field alone.
            animator = null;
            run.cancel();
        }
    }

    private void update(int value) {
        progress = value;
        if (progressListener != null) {
            // Integer division gives whole seconds: 1499 reports 14 and 1500 reports 15.
            progressListener.onProgress(value / 100);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the run so it no longer updates the detached view or calls its listeners.
        cancelRun();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so insetting by half its width keeps the ring inside
        // the padding.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Progress is capped at max, and a max of 0 or less draws no arc. With max 1500 and
        // progress 750 the sweep is 180 degrees.
        float sweep = max <= 0 ? 0 : 360f * Math.min(progress, max) / max;
        // -90 degrees is twelve o'clock, and positive sweeps go clockwise.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
    }
}
