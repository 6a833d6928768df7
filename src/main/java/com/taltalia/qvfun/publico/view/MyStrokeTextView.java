package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn over a dark outline, so the OSD labels (channel name, time) stay readable over any
 * picture.
 */
public class MyStrokeTextView extends AppCompatTextView {
    private float strokeWidth;

    public MyStrokeTextView(Context context) {
        super(context);
        init();
    }

    public MyStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes the outline to the text size now set; called again when the OSD gives the label a new
     * size, before new text is shown.
     */
    public void init() {
        strokeWidth = Math.max(2f, getTextSize() / 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        Paint paint = getPaint();
        if (layout != null) {
            // The outline: the same text in a thick black stroke, under the normal text.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.BLACK);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
