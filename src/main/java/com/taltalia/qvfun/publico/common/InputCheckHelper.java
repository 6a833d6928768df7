package com.taltalia.qvfun.publico.common;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvlib.util.QvTextUtil;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Input rules of the app's edit fields.
 */
public class InputCheckHelper {

    public interface OnCheckListener {
        void onCheck(boolean isPass);
    }

    /** A phone number: digits, with an optional leading "+". */
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]*");
    /** The account check of each field (email or phone), replaced when the mode changes. */
    private static final Map<EditText, WeakReference<TextWatcher>> ACCOUNT_CHECKS = new WeakHashMap<>();

    /** What a check answers for an empty text when the field has its own hint for that. */
    private static final int EMPTY = -1;

    /** The error (a string) of a text, EMPTY, or 0 when it passes. */
    private interface Check {
        int error(String text);
    }

    /**
     * Runs the check on every change of the field's text, showing its error under the field, and
     * once at once (without showing an error) for the text already there.
     */
    private static TextWatcher watch(MyCheckEditView view, Check check, String emptyHint, OnCheckListener listener) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                report(view, check, emptyHint, listener, true);
            }
        };
        view.getEtInput().addTextChangedListener(watcher);
        report(view, check, emptyHint, listener, false);
        return watcher;
    }

    private static void report(MyCheckEditView view, Check check, String emptyHint, OnCheckListener listener, boolean showError) {
        int error = check.error(view.getInputText());
        if (showError) {
            view.showInfo(error == 0 ? "" : error == EMPTY ? emptyHint : view.getContext().getString(error));
        }
        if (listener != null) {
            listener.onCheck(error == 0);
        }
    }

    private static void setAccountCheck(MyCheckEditView view, Check check, OnCheckListener listener) {
        WeakReference<TextWatcher> oldRef = ACCOUNT_CHECKS.remove(view.getEtInput());
        TextWatcher old = oldRef == null ? null : oldRef.get();
        if (old != null) {
            view.getEtInput().removeTextChangedListener(old);
        }
        view.showInfo("");
        ACCOUNT_CHECKS.put(view.getEtInput(), new WeakReference<>(watch(view, check, "", listener)));
    }

    private static int emailError(String text) {
        return QvTextUtil.AUTOLINK_EMAIL_ADDRESS.matcher(text).matches() ? 0 : R.string.key_ret_auth_invalid_email;
    }

    private static int phoneError(String text) {
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches() ? 0 : R.string.key_phone_format_error;
    }

    private static int passwordError(String password) {
        if (TextUtils.isEmpty(password)) {
            return R.string.key_password_cannot_empty;
        }
        if (password.length() < AppConfig.ACCOUNT_PASSWORD_MIN_LENGTH || password.length() > AppConfig.ACCOUNT_PASSWORD_MAX_LENGTH) {
            return R.string.key_password_6_16_character;
        }
        return 0;
    }

    /**
     * The account field takes an email address; replaces the field's earlier account check.
     */
    public static void setEmailCheck(MyCheckEditView view, OnCheckListener listener) {
        setAccountCheck(view, InputCheckHelper::emailError, listener);
    }

    /**
     * The account field takes a phone number; replaces the field's earlier account check.
     */
    public static void setPhoneCheck(MyCheckEditView view, OnCheckListener listener) {
        setAccountCheck(view, InputCheckHelper::phoneError, listener);
    }

    /**
     * An account name: none of APP_ACCOUNT_FILTER_REGEX's characters, at most
     * APP_ACCOUNT_NAME_MAX_LENGTH bytes.
     */
    public static void setAccountInputFilter(MyCheckEditView view) {
        setEditTextInputFilter(view.getEtInput(), AppConfig.APP_ACCOUNT_FILTER_REGEX, AppConfig.APP_ACCOUNT_NAME_MAX_LENGTH);
    }

    /**
     * The password of a login: not empty (emptyHint is shown then) and of a valid length.
     */
    public static void setAccountPasswordCheck(MyCheckEditView view, String emptyHint, OnCheckListener listener) {
        watch(view, text -> TextUtils.isEmpty(text) ? EMPTY : passwordError(text), emptyHint, listener);
    }

    /**
     * A new password and its confirmation: the password of a valid length and of visible ASCII
     * characters, and the confirmation the same.
     */
    public static void setAccountPasswordCheck(MyCheckEditView password, MyCheckEditView confirm, OnCheckListener listener) {
        Check passwordCheck = text -> {
            int error = passwordError(text);
            return error != 0 || QvTextUtil.checkPassword(text) ? error : R.string.key_password_format_error;
        };
        setPasswordPairCheck(password, confirm, passwordCheck, listener);
    }

    private static void setPasswordPairCheck(MyCheckEditView password, MyCheckEditView confirm, Check passwordCheck, OnCheckListener listener) {
        Check confirmCheck = text -> TextUtils.isEmpty(text) || text.equals(password.getInputText())
                ? 0 : R.string.key_password_do_no_match;
        OnCheckListener both = pass -> listener.onCheck(passwordCheck.error(password.getInputText()) == 0
                && !TextUtils.isEmpty(confirm.getInputText())
                && confirmCheck.error(confirm.getInputText()) == 0);
        watch(password, passwordCheck, "", pass -> {
            // a changed password may now match the confirmation, or no longer
            confirm.showInfo(confirmCheck.error(confirm.getInputText()) == 0 ? ""
                    : confirm.getContext().getString(R.string.key_password_do_no_match));
            both.onCheck(pass);
        });
        watch(confirm, confirmCheck, "", both);
    }

    /**
     * A device's new admin password and its confirmation: visible ASCII characters, of
     * AppConst.PASSWORD_MIN_LENGTH to PASSWORD_MAX_LENGTH, and the confirmation the same.
     */
    public static void setDevicePasswordCheck(Device device, MyCheckEditView password, MyCheckEditView confirm, OnCheckListener listener) {
        setDevicePasswordCheck(password, confirm, text -> devicePasswordError(text, "[\\x21-\\x7E]*"), listener);
    }

    /**
     * A device's new unlock password and its confirmation: digits only, as the door's keypad
     * takes them, of the same lengths.
     */
    public static void setDeviceUnlockPasswordCheck(Device device, MyCheckEditView password, MyCheckEditView confirm, OnCheckListener listener) {
        setDevicePasswordCheck(password, confirm, text -> devicePasswordError(text, "[0-9]*"), listener);
    }

    private static int devicePasswordError(String text, String allowed) {
        if (TextUtils.isEmpty(text)) {
            return R.string.key_password_cannot_empty;
        }
        if (text.length() < AppConst.PASSWORD_MIN_LENGTH || text.length() > AppConst.PASSWORD_MAX_LENGTH) {
            return R.string.key_device_password_length_error;
        }
        return text.matches(allowed) ? 0 : R.string.key_password_format_error;
    }

    private static void setDevicePasswordCheck(MyCheckEditView password, MyCheckEditView confirm, Check passwordCheck, OnCheckListener listener) {
        setDevicePasswordInputFilter(password.getEtInput());
        setDevicePasswordInputFilter(confirm.getEtInput());
        setPasswordPairCheck(password, confirm, passwordCheck, listener);
    }

    public static void setNotEmptyCheck(MyCheckEditView view, OnCheckListener listener) {
        setNotEmptyCheck(view, "", listener);
    }

    public static void setNotEmptyCheck(MyCheckEditView view, int emptyHint) {
        setNotEmptyCheck(view, view.getContext().getString(emptyHint), null);
    }

    public static void setNotEmptyCheck(MyCheckEditView view, int emptyHint, OnCheckListener listener) {
        setNotEmptyCheck(view, view.getContext().getString(emptyHint), listener);
    }

    /**
     * The field must not be empty; emptyHint is shown under it when it is emptied.
     */
    public static void setNotEmptyCheck(MyCheckEditView view, String emptyHint, OnCheckListener listener) {
        watch(view, text -> TextUtils.isEmpty(text) ? EMPTY : 0, emptyHint, listener);
    }

    /**
     * Checks an account before it is sent: an email address when it holds "@", else a phone
     * number; the error is shown under the field.
     */
    public static boolean checkAccountFormat(MyCheckEditView view, String account) {
        int error = account != null && account.contains("@") ? emailError(account) : phoneError(account);
        view.showInfo(error == 0 ? "" : view.getContext().getString(error));
        return error == 0;
    }

    /**
     * Checks a password before it is sent (not empty, of a valid length); the error is shown under
     * the field.
     */
    public static boolean checkAccountPasswordFormat(MyCheckEditView view, String password) {
        int error = passwordError(password);
        view.showInfo(error == 0 ? "" : view.getContext().getString(error));
        return error == 0;
    }

    /**
     * A device's serial number (uid): letters and digits, at most 32.
     */
    public static void setDeviceUidFilter(EditText editText) {
        setEditTextInputFilter(editText, "[^A-Za-z0-9]", 32);
    }

    /**
     * A device's password: visible ASCII characters, at most AppConst.PASSWORD_MAX_LENGTH.
     */
    public static void setDevicePasswordInputFilter(EditText editText) {
        setEditTextInputFilter(editText, "[^\\x21-\\x7E]", AppConst.PASSWORD_MAX_LENGTH);
    }

    /**
     * A device's name: no markup or quote characters and no line breaks, at most 64 bytes.
     */
    public static void setDeviceNameInputFilter(EditText editText) {
        setEditTextInputFilter(editText, "[<>&\"'\\\\/\n]", 64);
    }

    /**
     * The name a camera gets on a monitor: letters, digits and spaces, at most 16.
     */
    public static void setAddCamToMonitorNameInputFilter(EditText editText) {
        setEditTextInputFilter(editText, "[^A-Za-z0-9 ]", 16);
    }

    public static void setEditTextInputFilter(EditText editText, String regex, int maxBytes) {
        setEditTextInputFilter(editText, regex, maxBytes, false);
    }

    /**
     * A DTMF code: the keys of a phone's keypad (digits, * and #), at most 16.
     */
    public static void setEditTextDTMFInputFilter(EditText editText) {
        setEditTextInputFilter(editText, "[^0-9*#]", 16);
    }

    /**
     * A name or text field: no markup characters or line breaks, at most 64 bytes.
     */
    public static void setDefaultInputFilter(EditText editText) {
        setDefaultInputFilter(editText, false);
    }

    /**
     * The same; with filterSpace no spaces either (accounts, passwords).
     */
    public static void setDefaultInputFilter(EditText editText, boolean filterSpace) {
        setEditTextInputFilter(editText, "[<>\n]", 64, filterSpace);
    }

    /**
     * The default filter with its own length in bytes.
     */
    public static void setEditTextDefaultInputFilter(EditText editText, int maxBytes) {
        setEditTextInputFilter(editText, "[<>\n]", maxBytes);
    }

    private static final Pattern IP_ADDRESS = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern DOMAIN_NAME = Pattern.compile(
            "(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");

    /**
     * A dotted IPv4 address, each part 0 to 255 without leading zeros.
     */
    public static boolean isIPAddress(String text) {
        return text != null && IP_ADDRESS.matcher(text).matches();
    }

    /**
     * A host name (labels of letters, digits and inner hyphens, joined by dots) or an IPv4 address.
     */
    public static boolean isDomainName(String text) {
        return text != null && (isIPAddress(text) || DOMAIN_NAME.matcher(text).matches());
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
