/*
 * Provides a six-box verification code input built on one EditText with a hidden cursor. On every
 * text change the typed characters are copied one per box into six TextViews, a hint is shown
 * while the text is empty unless neverShowHint is set, and the listener is told the current code.
 * The listener gets the full text once at least six characters are present, and an empty string
 * otherwise.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

public class MyVerifyEditText extends ConstraintLayout {
    private EditText etInput;
    private TextView tvInput1, tvInput2, tvInput3, tvInput4, tvInput5, tvInput6, tvHint;

    private OnInputListener inputListener;
    private boolean neverShowHint;

    public interface OnInputListener {
        void onInput(String text);
    }

    public MyVerifyEditText(Context context) {
        super(context);
        initView(context);
    }

    public MyVerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's children children of this ConstraintLayout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.custom_verify_edit, this, true);
        tvHint = findViewById(R.id.tv_hint);
        etInput = findViewById(R.id.et_input);
        tvInput1 = findViewById(R.id.tv_input1);
        tvInput2 = findViewById(R.id.tv_input2);
        tvInput3 = findViewById(R.id.tv_input3);
        tvInput4 = findViewById(R.id.tv_input4);
        tvInput5 = findViewById(R.id.tv_input5);
        tvInput6 = findViewById(R.id.tv_input6);

        etInput.setCursorVisible(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The hint appears only when the text is empty and neverShowHint is false.
                tvHint.setVisibility(charSequence.length() == 0 && !neverShowHint ? VISIBLE : GONE);
                showInput(charSequence);
                if (inputListener != null) {
                    // The listener fires on every change: typing "12345" reports "", typing a
                    // sixth digit reports "123456", and deleting one digit reports "" again.
                    if (charSequence.length() >= 6) {
                        inputListener.onInput(String.valueOf(charSequence));
                    } else inputListener.onInput("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Box n shows character n-1 or is blanked, so deleting text empties the trailing boxes;
     * characters after the sixth are not shown.
     */
    private void showInput(CharSequence charSequence) {
        int len = charSequence.length();
        tvInput1.setText(len > 0 ? String.valueOf(charSequence.charAt(0)) : "");
        tvInput2.setText(len > 1 ? String.valueOf(charSequence.charAt(1)) : "");
        tvInput3.setText(len > 2 ? String.valueOf(charSequence.charAt(2)) : "");
        tvInput4.setText(len > 3 ? String.valueOf(charSequence.charAt(3)) : "");
        tvInput5.setText(len > 4 ? String.valueOf(charSequence.charAt(4)) : "");
        tvInput6.setText(len > 5 ? String.valueOf(charSequence.charAt(5)) : "");
    }

    public void clear() {
        // Setting empty text runs onTextChanged, which blanks every box, shows the hint (unless
        // suppressed) and reports "" to the listener.
        etInput.setText("");
    }

    public boolean isNeverShowHint() {
        return neverShowHint;
    }

    public void setInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Takes effect at the next text change; the hint's current visibility is not updated here.
     */
    public void setNeverShowHint(boolean neverShowHint) {
        this.neverShowHint = neverShowHint;
    }
}
