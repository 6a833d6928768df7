/*
 * Compound input field built from an inflated layout: a single-line text box with optional start
 * and end icons, an info line and two alternative divider lines. Construction runs init(), which
 * first inflates the layout and looks up the child views. It then applies the XML attributes
 * through the same public setters that callers use later. Subclasses change the layout by
 * overriding init() and initView(). These overrides run from this constructor, before any subclass
 * field initializers.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

public class MyCheckEditView extends ConstraintLayout {
    /**
     * These fields are protected so subclasses can look the children up in their own layouts; each
     * id must exist in whichever layout is inflated.
     */
    protected EditText etInput;
    protected ImageView ivIconStart;
    protected ImageView ivIconEnd;
    protected TextView tvHint;
    protected View vCutLine;
    protected View vCutLineSecond;

    public MyCheckEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyCheckEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public EditText getEtInput() {
        return etInput;
    }

    /**
     * Returns an empty string rather than null when the field has no text.
     */
    public String getInputText() {
        Editable text = etInput.getText();
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    public ImageView getIvIconEnd() {
        return ivIconEnd;
    }

    public interface OnInputChangeListener {
        void onChange(String input);
    }

    public void setEditText(String text) {
        etInput.setText(text);
        // Moves the cursor to the end of the new text.
        etInput.setSelection(etInput.getText().length());
    }

    public void setEndIcon(int endIcon) {
        setEndIcon(getResources().getDrawable(endIcon));
    }

    /**
     * A null drawable, for example from an unset attribute, hides the icon with GONE so it takes
     * no space; any other drawable is shown.
     */
    public void setEndIcon(Drawable endIcon) {
        if (endIcon == null) {
            ivIconEnd.setVisibility(GONE);
            return;
        }
        ivIconEnd.setVisibility(VISIBLE);
        ivIconEnd.setImageDrawable(endIcon);
    }

    public void setEndClickListener(OnClickListener listener) {
        ivIconEnd.setOnClickListener(listener);
    }

    public void setHint(int hint) {
        etInput.setHint(hint);
    }

    public void setHintVisibility(boolean isShow) {
        tvHint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnInputChangeListener(OnInputChangeListener onInputChangeListener) {
        // Each call adds another watcher and leaves earlier ones in place, so every registered
        // listener receives the full text on each change.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChangeListener.onChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setPasswordMode(boolean isPasswordMode) {
        if (isPasswordMode) {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor at the end of the text again after the input type is switched.
        etInput.setSelection(etInput.getText().length());
    }



    public void setSecondBackground(boolean isSecondBackground) {
        // Exactly one of the two divider lines is visible at a time.
        vCutLine.setVisibility(isSecondBackground ? GONE : VISIBLE);
        vCutLineSecond.setVisibility(isSecondBackground ? VISIBLE : GONE);
    }

    public void setStartClickListener(OnClickListener listener) {
        ivIconStart.setOnClickListener(listener);
    }

    public void setStartIcon(int startIcon) {
        setStartIcon(getResources().getDrawable(startIcon));
    }

    public void setStartIcon(Drawable startIcon) {
        if (startIcon == null) {
            ivIconStart.setVisibility(GONE);
            return;
        }
        ivIconStart.setVisibility(VISIBLE);
        ivIconStart.setImageDrawable(startIcon);
    }

    public void showInfo(int infomationResID) {
        tvHint.setText(infomationResID);
    }

    public void showInfo(String info) {
        // A null info string is shown as an empty line.
        tvHint.setText(info == null ? "" : info);
    }

    protected void init(Context context, AttributeSet attributeSet) {
        initView(context);

        // A view created without attributes gets only the inflated layout and its defaults.
        if (attributeSet == null) {
            return;
        }

        // Absent attributes give a null drawable, a null hint and false flags. As a result, both
        // icons are hidden, the field is plain text and the info line is gone.
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyCheckEditView);
        setStartIcon(attributes.getDrawable(R.styleable.MyCheckEditView_startIcon));
        setEndIcon(attributes.getDrawable(R.styleable.MyCheckEditView_endIcon));
        etInput.setHint(attributes.getString(R.styleable.MyCheckEditView_hint));
        setPasswordMode(attributes.getBoolean(R.styleable.MyCheckEditView_isPassword, false));
        setHintVisibility(attributes.getBoolean(R.styleable.MyCheckEditView_isShowHint, false));
        // The TypedArray must be recycled after the last read.
        attributes.recycle();
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_check_edit, this, true);
        etInput = findViewById(R.id.et_input);
        tvHint = findViewById(R.id.tv_hint);
        ivIconStart = findViewById(R.id.iv_icon_start);
        ivIconEnd = findViewById(R.id.iv_icon_end);
        vCutLine = findViewById(R.id.v_cut_line);
        vCutLineSecond = findViewById(R.id.v_cut_line_second);

        etInput.setSingleLine(true);
        etInput.setMaxLines(1);
    }
}
