package com.taltalia.qvlib.util;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text checks and coloured, clickable parts of a text.
 */
public class QvTextUtil {

    public static final Pattern AUTOLINK_EMAIL_ADDRESS = Patterns.EMAIL_ADDRESS;

    /** Limits of the account name and password, set by the app at start. */
    public static int USERNAME_MAX_LENGTH = 40;
    public static int PASSWORD_MAX_LENGTH = 16;
    public static int PASSWORD_MIN_LENGTH = 6;

    private static final Pattern NUMBER = Pattern.compile("[0-9]+");
    /** Visible ASCII only: letters, digits and symbols, no blanks. */
    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7E]+");
    /** A %s or %1$s placeholder of a format string. */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d+\\$)?s");

    /**
     * A part of a text drawn in its own colour, underlined or not, and clickable when it has a
     * listener.
     */
    public static class ClickBlock {
        private final String text;
        private final boolean underline;
        private final int colorRes;
        private final View.OnClickListener listener;

        public ClickBlock(String text, boolean underline, @ColorRes int colorRes, View.OnClickListener listener) {
            this.text = text;
            this.underline = underline;
            this.colorRes = colorRes;
            this.listener = listener;
        }
    }

    public static boolean checkNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * The characters of a password only; its length is checked by the caller.
     */
    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * The field takes no blanks: typed or pasted spaces are dropped.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }

    /**
     * Shows text with each block's text, where it first occurs in it, drawn as the block says.
     */
    public static void setClickText(TextView textView, String text, ClickBlock... blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (ClickBlock block : blocks) {
            if (block.text == null || block.text.isEmpty()) {
                continue;
            }
            int start = text.indexOf(block.text);
            if (start >= 0) {
                setSpan(textView, builder, block, start, start + block.text.length());
            }
        }
        show(textView, builder, blocks);
    }

    /**
     * Shows a format string whose %s placeholders are filled, in order (or by their %n$s index),
     * with the blocks' texts, each drawn as its block says.
     */
    public static void setClickText2(TextView textView, String format, ClickBlock... blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = PLACEHOLDER.matcher(format);
        int last = 0;
        int next = 0;
        while (matcher.find()) {
            builder.append(format, last, matcher.start());
            int index = matcher.group(1) != null
                    ? Integer.parseInt(matcher.group(1).substring(0, matcher.group(1).length() - 1)) - 1
                    : next++;
            if (index >= 0 && index < blocks.length) {
                ClickBlock block = blocks[index];
                String blockText = block.text == null ? "" : block.text;
                int start = builder.length();
                builder.append(blockText);
                setSpan(textView, builder, block, start, builder.length());
            }
            last = matcher.end();
        }
        builder.append(format, last, format.length());
        show(textView, builder, blocks);
    }

    private static void setSpan(TextView textView, SpannableStringBuilder builder, ClickBlock block, int start, int end) {
        int color = ContextCompat.getColor(textView.getContext(), block.colorRes);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (block.listener != null) {
                    block.listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(block.underline);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void show(TextView textView, SpannableStringBuilder builder, ClickBlock[] blocks) {
        textView.setText(builder);
        for (ClickBlock block : blocks) {
            if (block.listener != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
                break;
            }
        }
    }
}
