package com.taltalia.cloud.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The window a QvCloudPlayerCore plays a cloud recording into. The decoder that would draw the
 * frames here is not part of this build, so the window shows its black background only.
 */
public class QvCloudPlayerView extends FrameLayout {

    public QvCloudPlayerView(Context context) {
        this(context, null);
    }

    public QvCloudPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Drops the last picture shown.
     */
    public void clear() {
        setBackgroundColor(Color.BLACK);
        invalidate();
    }
}
