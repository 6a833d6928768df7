/*
 * Text view that shows an on or off check icon beside its text. The icon goes on the right for
 * left-to-right layouts and on the left when the RTL helper reports right-to-left. setSelect()
 * stores the state and redraws the icon; a new box starts with the off icon.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.core.R;

public class MyCheckTextBox extends AppCompatTextView {
    private boolean isSelect;
    /**
     * Read once per instance at construction, so a later direction change is not picked up.
     */
    private boolean isRtl = RtlUtils.isRTL();

    public MyCheckTextBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showStatus();
    }

    public MyCheckTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        showStatus();
    }

    public MyCheckTextBox(Context context) {
        super(context);
        showStatus();
    }

    public boolean isSelect() {
        return isSelect;
    }

    private void showStatus() {
        Drawable rightBack = getResources().getDrawable(isSelect ? R.drawable.devicelist_btn_logforget_on :
                R.drawable.devicelist_btn_logforget_off);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first; the other
        // three slots are cleared to null.
        rightBack.setBounds(0, 0, rightBack.getMinimumWidth(), rightBack.getMinimumHeight());
        if (isRtl){
            setCompoundDrawables(rightBack, null, null, null);
        }else {
            setCompoundDrawables(null, null, rightBack, null);
        }
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        showStatus();
    }
}
