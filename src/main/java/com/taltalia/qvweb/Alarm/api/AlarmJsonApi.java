/*
 * Declares the Retrofit calls for the JSON alarm service. Each method POSTs its body as JSON to
 * the same relative path, UserAlarm, and returns an RxJava Observable of the parsed reply, so
 * nothing is sent until it is subscribed. Because the path never changes, the calls differ only in
 * the request body and in the reply type that is parsed. Most bodies are a JsonEnvelope holding a
 * header and typed content. Replies are either AlarmJsonBaseResp, with content, or
 * AlarmJsonCommonResp, with only a header.
 */
package com.taltalia.qvweb.Alarm.api;

import com.taltalia.qvweb.Alarm.bean.json.JsonAlarmSimpleRequest;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmAppCallReqContent;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmQueryConfigV2Content;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmSetAppCallAlarmRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.json.request.JsonEnvelope;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmAppCallRespContent;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmClientConfigV2RespContent;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmConfigV2Resp;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmJsonBaseResp;
import com.taltalia.qvweb.Alarm.bean.json.response.AlarmJsonCommonResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AlarmJsonApi {
    String HTTP_HEADER = "Content-Type:application/json;charset=utf-8";

    /*
     * 用户报警相关接口
     * */
    @Headers({HTTP_HEADER})
    @POST("UserAlarm")
    Observable<AlarmJsonBaseResp<AlarmClientConfigV2RespContent>> getAlarmQueryConfigV2(@Body JsonAlarmSimpleRequest request);

    /**
     * Only the header of the reply is parsed; Gson skips any other keys in the body.
     */
    @Headers({HTTP_HEADER})
    @POST("UserAlarm")
    Observable<AlarmJsonCommonResp> setAlarmQueryConfigV2(@Body JsonEnvelope<AlarmQueryConfigV2Content> jsonEnvelope);


    /*
     * App 呼叫报警相关接口
     * */
    @Headers(HTTP_HEADER)
    @POST("UserAlarm")
    Observable<AlarmJsonBaseResp<AlarmAppCallRespContent>> pushAppCallAlarm(
            @Body JsonEnvelope<AlarmAppCallReqContent> jsonEnvelope);

    @Headers(HTTP_HEADER)
    @POST("UserAlarm")
    Observable<AlarmJsonCommonResp> setAppCallAlarmRecordState(@Body JsonEnvelope<AlarmSetAppCallAlarmRecordStateReqContent> request);

    // ========== V2接口 ======================================= --------------------------------------------
    @Headers(HTTP_HEADER)
    @POST("UserAlarm")
    Observable<AlarmConfigV2Resp> getAlarmSettingsQueryV2(@Body JsonEnvelope jsonEnvelope);

    @Headers(HTTP_HEADER)
    @POST("UserAlarm")
    Observable<AlarmConfigV2Resp> setAlarmSettingsQueryV2(@Body JsonEnvelope jsonEnvelope);
}
