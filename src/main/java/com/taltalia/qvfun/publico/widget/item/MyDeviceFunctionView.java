/*
 * Compound view that inflates a function-item layout into itself and shows one icon and one label,
 * each set from a resource id. Every constructor calls init, so the two child views are found
 * before setIcon or setName can be used.
 */
package com.taltalia.qvfun.publico.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

public class MyDeviceFunctionView extends ConstraintLayout {

    private TextView tvName;
    private ImageView ivIcon;

    public MyDeviceFunctionView(Context context) {
        super(context);
        init();
    }

    public MyDeviceFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyDeviceFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Attaching with true makes this layout the parent of the inflated children, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.my_device_function_item, this, true);
        tvName = findViewById(R.id.tv_name);
        ivIcon = findViewById(R.id.iv_icon);
    }

    public void setIcon(int icon) {
        ivIcon.setImageResource(icon);
    }

    public void setName(int name) {
        tvName.setText(name);
    }
}
