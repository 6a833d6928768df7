package com.taltalia.publico.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

/**
 * Right-to-left layout helpers, decided by the default locale.
 */
public class RtlUtils {
    public static boolean isRTL() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * In a right-to-left locale the text of the field starts on the right.
     */
    public static void dealWithEdit(EditText editText) {
        if (editText != null && isRTL()) {
            editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            editText.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }
}
