/*
 * Sends IoT commands over HTTP. It first waits for both an access token and the current service
 * address. It then posts the JSON body from createRequestContent to that address plus the
 * configured path, with the token as a header. The body text goes through the base class's
 * handleResp and handleRet, and listeners are called on the Android main thread.
 */
package com.taltalia.iotcontrol.connect.http;

import com.taltalia.iotcontrol.QvIotControlConfig;
import com.taltalia.iotcontrol.bean.respond.QvBaseIotResp;
import com.taltalia.iotcontrol.connect.QvBaseIotControl;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.oauth.QvOAuthManager;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QvHttpIotControl extends QvBaseIotControl {
    @Override
    public <T extends QvBaseIotResp> void sendData(QvDevice device, QvDeviceAttachmentInfo.SubDevice subDevice, String command, Object content, Class<T> clazz, LoadListener<?> retProxy, LoadListener<T> ret) {
        // zip waits until both the token and the service address have emitted, then pairs them
        // into one POST request.
        Observable.zip(QvOAuthManager.getInstance().getAccessToken(), QvLocationManager.getInstance().getCurrentService(8),
                        (token, http) -> new Request.Builder().post(
                                        RequestBody.create(MediaType.parse("application/json"), createRequestContent(device, subDevice, command, content)))
                                .url(http + QvIotControlConfig.HTTP_PATH).header("token", token).build())
                .flatMap(request -> Observable.create(emitter -> {
                    try {
                        // execute blocks. No scheduler is set before this point, so it runs on
                        // whichever thread the zipped sources emit on.
                        Response response = OkHttpUtil.getNormalClientWithCA().newCall(request).execute();
                        emitter.onNext(response.body().string());
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Any failure while sending the request or reading the body is reduced to
                        // code -1.
                        EmitterUtils.onError(emitter, -1);
                    }
                })).flatMap(resp -> handleResp(resp.toString(), clazz)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(handleRet(retProxy, ret));
    }
}
