package com.taltalia.qvweb.Alarm.bean.json.response;

import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;

/**
 * Reply of client-query-dev-v2 and client-update-dev-v2: the device alarm switches.
 */
public class AlarmConfigV2Resp extends AlarmJsonBaseResp<AlarmQueryDeviceContent> {
}
