/*
 * Provides a password field with an eye icon as its right compound drawable. Lifting a finger over
 * the icon's horizontal band toggles between masked and plain text and swaps the icon. isSelected
 * records the current state and is passed back into switchState so that each tap flips it.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.taltalia.qvfun.core.R;

public class PasswordEditText extends AppCompatEditText {
    private Drawable normalDrawable, pressDrawable;
    /**
     * True while the text is shown in plain form.
     */
    private boolean isSelected = false;
    private Context context;

    public PasswordEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        normalDrawable = context.getResources().getDrawable(R.drawable.pubilco_btn_show_password);
        pressDrawable = context.getResources().getDrawable(R.drawable.pubilco_btn_show_password_pre);
        setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * isPre is the current plain state: starting masked, a tap calls switchState(false), giving
     * plain text, the pressed icon and isSelected true; the next tap calls switchState(true) and
     * goes back to masked.
     */
    private void switchState(boolean isPre) {
        isSelected = !isPre;
        if (isPre) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, normalDrawable, null);
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, pressDrawable, null);
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        normalDrawable = null;
        pressDrawable = null;
        super.finalize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables array is the right-hand drawable; with none set,
        // touches are never treated as icon taps.
        Drawable drawables = getCompoundDrawables()[2];
        if (drawables != null && event.getAction() == MotionEvent.ACTION_UP) {
            int lengthPressDrawable = drawables.getBounds().width();
            int maxX = getWidth() - getPaddingRight();
            int minX = maxX - lengthPressDrawable;
            float locationX = event.getX();
            // Hit area is the drawable's width, measured left from the right padding edge. With
            // width 1000, padding 20 and drawable width 60, minX is 920.
            if (locationX >= minX) {
                switchState(isSelected);
            }
        }
        // The event always continues to the base class, so focus and cursor handling still happen
        // after a toggle.
        return super.onTouchEvent(event);
    }
}
