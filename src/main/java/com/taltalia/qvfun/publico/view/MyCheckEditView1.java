/*
 * Labelled variant of the compound input field that adds a name label. It can also inflate a
 * layout variant whose text box blocks copying. Its init() replaces the parent's setup entirely:
 * it reads its own attribute set and chooses the layout from prohibitCopy. It then applies the
 * icons, hint, name, password mode, info visibility and divider style.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.qvfun.core.R;

public class MyCheckEditView1 extends MyCheckEditView {
    /**
     * tvName and prohibitCopy are set inside init(), which runs during the parent constructor
     * before this class's field initializers. Neither field may be given an initializer, or that
     * initializer would overwrite the value init() set.
     */
    private TextView tvName;

    private boolean prohibitCopy;

    public MyCheckEditView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckEditView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attributeSet) {
        // Without attributes prohibitCopy stays false, so the ordinary labelled layout is
        // inflated.
        if (null == attributeSet){
            initView(context);
            return;
        }

        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyCheckEditView1);
        // the layout depends on prohibitCopy, so read it before inflating
        prohibitCopy = attributes.getBoolean(R.styleable.MyCheckEditView1_prohibitCopy, false);
        initView(context);
        setStartIcon(attributes.getDrawable(R.styleable.MyCheckEditView1_startIcon));
        setEndIcon(attributes.getDrawable(R.styleable.MyCheckEditView1_endIcon));
        etInput.setHint(attributes.getString(R.styleable.MyCheckEditView1_hint));
        tvName.setText(attributes.getString(R.styleable.MyCheckEditView1_name));
        setPasswordMode(attributes.getBoolean(R.styleable.MyCheckEditView1_isPassword, false));
        setHintVisibility(attributes.getBoolean(R.styleable.MyCheckEditView1_isShowHint, false));
        setSecondBackground(attributes.getBoolean(R.styleable.MyCheckEditView1_isSecondBackground, false));
        attributes.recycle();
    }

    @Override
    protected void initView(Context context) {
        // Reads prohibitCopy, so init() must assign it before calling this.
        LayoutInflater.from(context).inflate(prohibitCopy ? R.layout.custom_check_edit_prohibit_copy_edit_text : R.layout.custom_check_edit1, this, true);
        etInput = findViewById(R.id.et_input);
        tvHint = findViewById(R.id.tv_hint);
        ivIconStart = findViewById(R.id.iv_icon_start);
        ivIconEnd = findViewById(R.id.iv_icon_end);
        vCutLine = findViewById(R.id.v_cut_line);
        vCutLineSecond = findViewById(R.id.v_cut_line_second);

        tvName = findViewById(R.id.tv_name);

        etInput.setSingleLine(true);
        etInput.setMaxLines(1);
        // Asks for overflowing text to be ellipsized at the end, on top of the single-line setup.
        etInput.setEllipsize(TextUtils.TruncateAt.END);
    }
}
