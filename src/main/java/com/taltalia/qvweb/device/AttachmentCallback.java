/*
 * Turns the raw HTTP reply to a device attachment query into one result on an RxJava emitter: a
 * QvDeviceAttachmentInfo followed by completion, or a single error. The body is read as text, then
 * parsed with Gson when it starts with "{" and with the Simple XML Persister otherwise. A nonzero
 * error field in either form becomes an Exception whose message is that code. The emitter is
 * supplied by the caller, and this callback ends it.
 */
package com.taltalia.qvweb.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAttachmentResp;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.bean.json.response.GetSubDeviceListResp;

import io.reactivex.ObservableEmitter;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttachmentCallback implements Callback<ResponseBody> {

    final HttpDeviceManager manager;
    final ObservableEmitter emitter;

    AttachmentCallback(HttpDeviceManager manager, ObservableEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures, such as a lost connection, are passed on unchanged.
        emitter.onError(t);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Exception error = null;
        String info = null;
        try {
            // string() reads the whole body at once; if it throws, the error is emitted here and
            // info stays null, so the block below is skipped and no second terminal event follows.
            info = response.body().string();
        } catch (Exception e) {
            emitter.onError(e);
        }
        if (info != null) {
            // An empty body is reported with its own message rather than being handed to a parser.
            if (TextUtils.isEmpty(info)) {
                EmitterUtils.onError(emitter, "info is null");
                return;
            }
            QvDeviceAttachmentInfo deviceInfo = null;
            try {
                // the device answers either in JSON or in XML
                if (info.startsWith("{")) {
                    QvBaseJsonRespond<GetSubDeviceListResp.ContentBean> result = new Gson().fromJson(info,
                            new TypeToken<QvBaseJsonRespond<GetSubDeviceListResp.ContentBean>>() {}.getType());
                    // A JSON reply with no body object is reported as code -1, the same code used
                    // when no info could be built.
                    if (result.getBody() == null) {
                        error = new Exception(String.valueOf(-1));
                    } else if (result.getBody().getError() != 0) {
                        error = new Exception(String.valueOf(result.getBody().getError()));
                    } else {
                        deviceInfo = QvDeviceHelper.getInstance()
                                .getAttachmentInfo(result.getBody().getContent(), false);
                    }
                } else {
                    Persister persister = new Persister();
                    GetDeviceAttachmentResp resp = persister.read(GetDeviceAttachmentResp.class, info);
                    GetDeviceAttachmentResp.Body body = resp.getBody();
                    // A nonzero device code becomes the exception message, so error 5 is emitted
                    // as Exception("5").
                    if (body.getError() != 0) {
                        error = new Exception(String.valueOf(body.getError()));
                    } else {
                        deviceInfo = QvDeviceHelper.getInstance().getDeviceAttachmentInfoEx(body);
                    }
                }
            } catch (Exception e) {
                // Parse failures, such as malformed JSON or XML, are emitted the same way as
                // device error codes.
                error = e;
            }
            if (null != error) {
                emitter.onError(error);
            } else if (deviceInfo != null) {
                emitter.onNext(deviceInfo);
                emitter.onComplete();
            } else {
                // Reached when parsing succeeded and the error was zero, but the helper returned
                // null.
                LogUtil.e("info is null");
                EmitterUtils.onError(emitter, -1);
            }
        }
    }
}
