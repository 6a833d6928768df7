package com.taltalia.qvfun.account.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a password field that shows the mask of a saved password: once the mask is edited, what
 * is left of it is dropped, so the field holds only what the user typed.
 */
public class PwdEditChangedListener implements TextWatcher {
    private static final String MASK_CHAR = "\u25cf";
    private static final String MASK = "\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf";
    private final EditText editText;

    public PwdEditChangedListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // the whole mask stands for the saved password; a part of it stands for nothing
        if (text.contains(MASK_CHAR) && !text.equals(MASK)) {
            editText.setText(text.replace(MASK_CHAR, ""));
            editText.setSelection(editText.getText().length());
        }
    }
}
