package com.taltalia.qvfun.publico.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Input rules of the app's edit fields.
 */
public class InputCheckHelper {

    public static void setEditTextInputFilter(EditText editText, String regex, int maxBytes) {
        setEditTextInputFilter(editText, regex, maxBytes, false);
    }

    /**
     * Drops typed characters that match regex (a class of characters not allowed, e.g. "[<>\n]";
     * empty allows all) and, with filterSpace, spaces; then keeps the text within maxBytes bytes
     * of UTF-8, cutting what is typed or pasted at a whole character.
     */
    public static void setEditTextInputFilter(EditText editText, String regex, int maxBytes, boolean filterSpace) {
        Pattern pattern = regex == null || regex.isEmpty() ? null : Pattern.compile(regex);
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder input = new StringBuilder();
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                String c = new String(Character.toChars(codePoint));
                i += c.length();
                if (pattern != null && pattern.matcher(c).matches()) continue;
                if (filterSpace && c.equals(" ")) continue;
                input.append(c);
            }
            int room = maxBytes - utf8Length(dest, 0, dstart) - utf8Length(dest, dend, dest.length());
            StringBuilder kept = new StringBuilder();
            for (int i = 0; i < input.length(); ) {
                String c = new String(Character.toChars(Character.codePointAt(input, i)));
                i += c.length();
                room -= c.getBytes(StandardCharsets.UTF_8).length;
                if (room < 0) break;
                kept.append(c);
            }
            return kept.length() == end - start && kept.toString().contentEquals(source.subSequence(start, end))
                    ? null : kept.toString();
        }});
    }

    private static int utf8Length(Spanned text, int start, int end) {
        return text.subSequence(start, end).toString().getBytes(StandardCharsets.UTF_8).length;
    }
}
