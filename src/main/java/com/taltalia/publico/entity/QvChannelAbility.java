/*
 * Holds a raw byte array of capability bits, built from bytes or a Base64 string; getStringData
 * re-encodes it, and getSupportStatus reads one bit per id.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.io.Serializable;

public class QvChannelAbility implements Serializable {
    public byte[] result;

    public QvChannelAbility(byte[] input){
        initData(input);
    }

    public QvChannelAbility(String input) {
        // Empty input leaves result null; a decode error is logged and passes null to initData,
        // which logs again and keeps result null.
        if (TextUtils.isEmpty(input)) return ;

        byte[] bytes = null;
        try {
            bytes = Base64.decode(input);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        initData(bytes);
    }

    private void initData(byte[] input) {
        if (input == null){
            LogUtil.e("format error");
            return;
        }
        // Stores the caller's array reference without copying it.
        result = input;
    }

    public String getStringData(){
        if (result == null) {
            return "";
        }
        return Base64.encode(result);
    }

    public static final int TYPE_STREAM_MAIN = 0;
    public static final int TYPE_STREAM_SUB = 1;
    public static final int TYPE_STREAM_THIRD = 2;

    /**
     * Eight ids per byte: id 10 reads position 10 % 8 = 2 of DataUtil.getBooleanArray for byte 10
     * / 8 = 1. result must be non-null and long enough.
     */
    public boolean getSupportStatus(int id){
        int index = id / 8;
        int offset =  id % 8;
        return DataUtil.getBooleanArray(result[index])[offset] == 1;
    }
}
