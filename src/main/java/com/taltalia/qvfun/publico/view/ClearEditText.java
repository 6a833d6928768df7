package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.taltalia.qvfun.core.R;

/**
 * Format EditText,
 * <p/>
 * when there is not empty,a cancel drawable show up in the right of the EditText. when you click
 * the cancel drawable,the text is empty.
 */

public class ClearEditText extends AppCompatEditText implements TextWatcher {
    /**
     * delete icon
     */
    private Drawable mClearDrawable;

    /**
     * Constructor
     */
    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Constructor
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The icon is loaded before the listener is attached, so mClearDrawable is set before any text
     * change can show it. It starts hidden because the field starts empty.
     */
    private void init() {
        // get cancel icon
        setClearIcon(R.drawable.btn_del_num);
        // default set is none
        setClearIconVisible(false);
        // set listener of textChange
        addTextChangedListener(this);
        setSingleLine();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * whether the touch event is happen on cancel icon
     */
    public boolean isTouchOnClearIcon(MotionEvent event) {
        // Index 2 is the right drawable; the array order is left, top, right, bottom.
        Drawable drawable = getCompoundDrawables()[2];
        //set range of cancel icon
        if (drawable != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int height = getCompoundDrawables()[2].getBounds().height();
            // The icon is assumed to be vertically centred. For example, a view 100 high with a
            // 40-high icon gives top 30 and a hit band of 30 to 70, both ends exclusive.
            int top = (getHeight() - height) / 2;
            // get range of cancel icon
            boolean isInnerWidth =
                    x > getWidth() - getTotalPaddingRight() && x < (getWidth() - getPaddingRight());
            boolean isInnerHeight = y > top && y < (top + height);
            // The horizontal band runs from where the total right padding (icon plus drawable
            // padding) begins to where the plain right padding begins. Both bands must hold.
            return isInnerWidth && isInnerHeight;
        }
        return false;
    }

    /**
     * The icon is shown only while the text is non-empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //set icon show or hide
        setClearIconVisible(s.length() > 0);
    }

    /**
     * touch event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (event.getAction() == MotionEvent.ACTION_UP && isTouchOnClearIcon(event)) {
                // Clearing the text fires onTextChanged, which hides the icon.
                this.setText("");
                // Restores the normal drawable, which is used the next time text appears.
                setClearIcon(R.drawable.btn_del_num);
            } else {
                // Restores and shows the normal drawable while text remains.
                setClearIcon(R.drawable.btn_del_num);
                setClearIconVisible(length() > 0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOnClearIcon(event)) {
                setClearIcon(R.drawable.btn_del_num_pre);
                setClearIconVisible(true);
            }
        }
        // Always passed on to super, so cursor and focus handling still run, including on icon
        // taps.
        return super.onTouchEvent(event);
    }

    /**
     * set icon
     */

    public void setClearIcon(int clearId) {
        mClearDrawable = getResources().getDrawable(clearId);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here to
        // the intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
    }

    /**
     * set display ornot
     */

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Only the right slot changes; the other three drawables are kept.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

}
