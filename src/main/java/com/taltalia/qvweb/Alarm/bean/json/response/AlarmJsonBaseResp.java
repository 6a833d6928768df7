/*
 * JSON reply made of a RespHeader plus content, parsed as the T given by the Retrofit return type.
 */
package com.taltalia.qvweb.Alarm.bean.json.response;

import com.taltalia.qvweb.Alarm.bean.response.RespHeader;

public class AlarmJsonBaseResp<T> {
    public T content;
    public RespHeader header;
}
