/*
 * JSON reply holding only a RespHeader; Gson skips any other keys in the body.
 */
package com.taltalia.qvweb.Alarm.bean.json.response;

import com.taltalia.qvweb.Alarm.bean.response.RespHeader;

public class AlarmJsonCommonResp {
    public RespHeader header;
}
