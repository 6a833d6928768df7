/*
 * Input field whose end icon clears the text. The icon is set after the parent has applied the XML
 * attributes, so it replaces any endIcon given in the layout.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taltalia.qvfun.core.R;

public class MyClearEditView extends MyCheckEditView {
    public MyClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setEndIcon(R.drawable.publico_delete);
        setEndClickListener(v -> getEtInput().setText(""));
    }
}
