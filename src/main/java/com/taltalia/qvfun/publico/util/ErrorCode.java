/*
 * Maps numeric server error codes to Android string resource ids for display. getStrId covers one
 * code set and returns 0 for any code it does not list. The two getStrDeLiId overloads cover a
 * smaller set and fall back to a common server error string. The two-argument overload also checks
 * the command name, so the same account error gets a different message during a password change.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvfun.core.R;

public class ErrorCode {

    /**
     * Compared using equals on the constant, so a null command selects the general account
     * message.
     */
    private final static String COMMAND_EDIT_PASSWORD = "edit-password";

    /**
     * Returns 0 for unlisted codes, and 0 is not a valid Android resource id, so callers must
     * check the result before looking the string up.
     */
    public static int getStrId(int errorCode) {
        switch (errorCode) {
            case 100000000:
            case 100000001:
                return R.string.key_ret_auth_invalid_email;
            case 100000002:
                return R.string.key_ret_auth_invalid_mobile;
            case 100000003:
                return R.string.key_ret_auth_invalid_password;
            case 100101100:
                return R.string.key_ret_auth_conflict_username;
            case 100100002:
                return R.string.key_sdk_account_no_exist;
            case 100100003:
                return R.string.key_sdk_password_error;
            case 100101001:
                return R.string.key_sdk_account_no_activation;
            case 100101002:
                return R.string.key_sdk_account_locking;
            case 100101120:
                return R.string.key_sdk_auth_send_sms_frequently;
            case 100101101:
                return R.string.key_sdk_email_be_used;
            case 100101102:
                return R.string.key_sdk_phone_number_be_used;
            case 100101112:
                return R.string.key_sdk_auth_code_error;
            case 100101113:
                return R.string.key_sdk_auth_code_unlikeness_phone_number_error;
            // 100101116 shares the message used for 100101112.
            case 100101116:
                return R.string.key_sdk_auth_code_error;
            case -999:
                return R.string.key_sdk_server_conn_fail;
            case 100101119:
                return R.string.key_sdk_auth_mismatch_oem_error;
            case 100108000:
                return R.string.key_sdk_third_error;
        }
        return 0;
    }

    /**
     * Only the user account error gets a specific message; every other code, including those the
     * one-argument overload knows, gets the common server error.
     */
    public static int getStrDeLiId(String command, int errorCode) {
        switch (errorCode) {
            case DeliErrAuthServerUserAccountError: {
                if (COMMAND_EDIT_PASSWORD.equals(command)) {
                    return R.string.key_old_pwd_err;
                }
                return R.string.key_login_user_account_error;
            }
            default:
                return R.string.key_server_common_error;
        }
    }

    /**
     * Any code not listed here falls back to the common server error string.
     */
    public static int getStrDeLiId(int errorCode) {
        switch (errorCode) {
            case DeliErrAuthServerDataReqError:
                return R.string.key_ret_auth_invalid_mobile;
            case DeliErrAuthServerPhoneNumNeverRegError:
                return R.string.key_phone_num_never_register;
            case DeliErrAuthServerPhoneNumAlreadyRegError:
                return R.string.key_phone_num_already_register;
            case DeliErrAuthServerPhoneNumMsgAuthCodeError:
                return R.string.key_phone_msg_auth_code_error;
            case DeliErrAuthServerTokenInvalidError:
                return R.string.key_user_token_invalid;
        }
        return R.string.key_server_common_error;
    }

    /**
     * These are the codes matched by getStrDeLiId; only the account error and never-registered
     * codes are visible outside the class.
     */
    private static final int DeliErrAuthServerDataReqError = 100;
    public static final int DeliErrAuthServerUserAccountError = 115;
    public static final int DeliErrAuthServerPhoneNumNeverRegError = 117;
    private static final int DeliErrAuthServerPhoneNumAlreadyRegError = 116;
    private static final int DeliErrAuthServerPhoneNumMsgAuthCodeError = 118;
    private static final int DeliErrAuthServerTokenInvalidError = 109;

}
