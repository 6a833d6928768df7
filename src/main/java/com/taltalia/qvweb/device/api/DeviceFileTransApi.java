package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.json.respond.Facepic;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.trans.QvTransCommonResp;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Multipart uploads to the device's file service, on the same base URL as the CGI. Each upload
 * carries a data part (the audio session, or the JSON parameters of the face or ringtone) and the
 * file part. Files are read back under /tdkfile/audio, /tdkfile/video and /tdkfile/file.
 */
public interface DeviceFileTransApi {

    @Multipart
    @POST("/tdkfile/audio")
    Observable<QvTransCommonResp> uploadAudioFile(@Part("session") RequestBody session, @Part MultipartBody.Part file);

    /**
     * The reply's content carries the picid the device gave the picture.
     */
    @Multipart
    @POST("/tdkfile/facepic")
    Observable<QvBaseJsonRespond<Facepic>> uploadFaceFile(@Part("param") RequestBody param, @Part MultipartBody.Part file);

    @Multipart
    @POST("/tdkfile/ringtone")
    Observable<QvCommonJsonResp> uploadRingtoneFile(@Part("param") RequestBody param, @Part MultipartBody.Part file);
}
