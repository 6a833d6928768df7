/*
 * Turns server response headers into Rx results and error codes into user-facing messages.
 * respSuccess emits result 0 and completes. For any other result, it wraps the command, ext code,
 * ext message and result in an ExtError and reports it through EmitterUtils. getShowMsg picks one
 * of two message builders based on the error's result code.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;

import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.widget.XRefreshView.utils.LogUtils;
import com.taltalia.qvweb.publico.entity.QvRespHeader;

import io.reactivex.ObservableEmitter;

public class BasePresenterUtil {

    public static String getShowMsg(Context context, EmitterUtils.ExtError error) {
        int result = error.getResult();
        // For this result code the text comes from the ext code; every other code goes through the
        // common path.
        if (result == 100108000) {
            return showTransparentRespMsg(context, error);
        }
        return showCommonRespMsg(context, error, result);
    }

    public static void respSuccess(QvRespHeader qvRespHeader, ObservableEmitter<Integer> e) {
        int result = qvRespHeader.getResult();
        if (result == 0) {
            e.onNext(result);
            e.onComplete();
        } else {
            String extCode = qvRespHeader.getExtcode();
            String extMsg = qvRespHeader.getExtmsg();
            String command = qvRespHeader.getCommand();
            EmitterUtils.ExtError extError = new EmitterUtils.ExtError(command, extCode, extMsg, result);
            EmitterUtils.onError(e, extError);
        }
    }

    /**
     * A known result code maps to a string, and the ext message and ext code are appended only
     * when both are non-null, e.g. "text(extMsg,extCode)". An unknown code (msgId 0) falls back to
     * key_sdk_server_conn_fail plus the number, e.g. "text(-5)".
     */
    private static String showCommonRespMsg(Context context, EmitterUtils.ExtError error, int result) {
        String extCode = error.getExtCode();
        LogUtils.i("extCode:" + extCode);
        int msgId = ErrorCode.getStrId(result);
        String extMsg = error.getExtMsg();
        if (msgId != 0) {
            if (extCode != null && extMsg != null) {
                return context.getString(msgId) + "(" + extMsg + "," + extCode + ")";
            }
            return context.getString(msgId);
        }
        if (extCode != null && extMsg != null) {
            return context.getString(R.string.key_sdk_server_conn_fail) + "(" + result + "," + extMsg + "," + extCode + ")";
        }
        return context.getString(R.string.key_sdk_server_conn_fail) + "(" + result + ")";
    }

    private static String showTransparentRespMsg(Context context, EmitterUtils.ExtError error) {
        String extCode = error.getExtCode();
        LogUtils.i("extCode:" + extCode);
        // Throws NumberFormatException when the ext code is null or not numeric.
        int ext = Integer.parseInt(extCode);
        // Ext code 115 looks up its string using the command as well. Other positive codes use the
        // code alone, and zero or negative codes return the raw ext code text.
        if (ext == 115) {
            String cmd = error.getCmd();
            if (ext > 0) {
                return context.getString(ErrorCode.getStrDeLiId(cmd, ext));
            }
        } else if (ext > 0) {
            return context.getString(ErrorCode.getStrDeLiId(ext));
        }
        return extCode;
    }
}
