package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The alarm region over the live picture: a grid of rows x columns cells, 1 for a watched cell and
 * 0 for an ignored one. A touch toggles the cell under it; a drag sets the cells it passes to the
 * value the first cell got.
 */
public class RegionSelectView extends View {
    private final Paint fill = new Paint();
    private final Paint line = new Paint();
    private int[][] data = new int[0][];
    /** The value a drag sets, from the first cell it toggled; -1 when no drag runs. */
    private int dragValue = -1;

    public RegionSelectView(Context context) {
        this(context, null);
    }

    public RegionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0x66FF4D4D);
        line.setColor(Color.WHITE);
        line.setStrokeWidth(1);
    }

    /** The grid as shown, one array per row. */
    public int[][] getData() {
        return data;
    }

    public void setData(int[][] data) {
        this.data = data == null ? new int[0][] : data;
        invalidate();
    }

    private int columns() {
        return data.length == 0 ? 0 : data[0].length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = data.length;
        int cols = columns();
        if (rows == 0 || cols == 0) {
            return;
        }
        float cellWidth = (float) getWidth() / cols;
        float cellHeight = (float) getHeight() / rows;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (data[r][c] != 0) {
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, fill);
                }
            }
        }
        for (int r = 1; r < rows; r++) {
            canvas.drawLine(0, r * cellHeight, getWidth(), r * cellHeight, line);
        }
        for (int c = 1; c < cols; c++) {
            canvas.drawLine(c * cellWidth, 0, c * cellWidth, getHeight(), line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rows = data.length;
        int cols = columns();
        if (rows == 0 || cols == 0 || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int c = Math.min(cols - 1, Math.max(0, (int) (event.getX() * cols / getWidth())));
        int r = Math.min(rows - 1, Math.max(0, (int) (event.getY() * rows / getHeight())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragValue = data[r][c] == 0 ? 1 : 0;
                data[r][c] = dragValue;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragValue >= 0 && data[r][c] != dragValue) {
                    data[r][c] = dragValue;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                dragValue = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragValue = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
