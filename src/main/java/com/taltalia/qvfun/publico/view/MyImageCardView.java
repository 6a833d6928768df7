package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltalia.qvfun.core.R;

/**
 * A function button of the tool bars: an icon on a card. In second background mode (its panel is
 * open) it shows its second icon on the highlighted card.
 */
public class MyImageCardView extends FrameLayout {
    private final ImageView ivIcon;
    private int icon;
    private int secondIcon;
    private boolean secondBackgroundMode;

    public MyImageCardView(Context context) {
        this(context, null);
    }

    public MyImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show();
    }

    public void setIcon(int icon) {
        this.icon = icon;
        show();
    }

    public void setSecondIcon(int secondIcon) {
        this.secondIcon = secondIcon;
        show();
    }

    /**
     * Size of the icon in pixels.
     */
    public void setSize(int width, int height) {
        LayoutParams params = (LayoutParams) ivIcon.getLayoutParams();
        params.width = width;
        params.height = height;
        ivIcon.setLayoutParams(params);
    }

    public void setSecondBackgroundMode(boolean secondBackgroundMode) {
        this.secondBackgroundMode = secondBackgroundMode;
        show();
    }

    private void show() {
        int shown = secondBackgroundMode && secondIcon != 0 ? secondIcon : icon;
        if (shown != 0) {
            ivIcon.setImageResource(shown);
        }
        setBackgroundColor(getResources().getColor(secondBackgroundMode ? R.color.preview_card_bg_second : R.color.preview_card_bg));
    }
}
