/*
 * Builds the JSON command body for a device or sub-device and turns the server's wrapped reply
 * into an RxJava stream, for subclasses that supply the transport in sendData. A request is built
 * by createRequestContent and sent by the subclass. handleResp unwraps the outer result and then
 * the inner payload. handleRet then delivers the typed response, or an error code, to the caller's
 * listeners. Each thread uses its own Gson instance.
 */
package com.taltalia.iotcontrol.connect;

import com.google.gson.Gson;
import com.taltalia.iotcontrol.api.IIOTControl;
import com.taltalia.iotcontrol.bean.respond.QvBaseIotResp;
import com.taltalia.iotcontrol.manager.QvICommonResp;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class QvBaseIotControl implements IIOTControl {
    /**
     * Filled lazily by getGson, so threads never share a Gson instance.
     */
    private final ThreadLocal<Gson> threadLocalJson = new ThreadLocal<>();

    /**
     * Assembles the body by string concatenation in a fixed key order: deviceId, password,
     * optional subDevCode, command, content. The sub-device's password is used only when the
     * device is a sub-share device and a sub-device is given. Example: with no sub-device and null
     * content the result is
     * {"deviceId":"<umid>","password":"<pw>","command":"<cmd>","content":{}}.
     */
    protected String createRequestContent(QvDevice device, QvDeviceAttachmentInfo.SubDevice subDevice, String command, Object content) {
        String requestContent = "{\"deviceId\":\"" + device.getUmid() + "\",\"password\":\"" +
                (device.isSubShareDevice() && subDevice != null ? subDevice.getPassword() :
                        device.getPassword()) + "\"";
        requestContent = subDevice != null ? requestContent + ",\"subDevCode\":\"" + subDevice.getCode() + "\"" : requestContent;
        requestContent = requestContent + ",\"command\":\"" + command + "\"";
        // A String content is inserted verbatim, so it must already be JSON text. Any other object
        // is serialized with Gson, and null becomes an empty object.
        requestContent = content != null ? requestContent + ",\"content\":" + (content instanceof String ? (String) content : getGson().toJson(content)) + "}" : requestContent + ",\"content\":{}}";
        return requestContent;
    }

    protected Gson getGson() {
        if (threadLocalJson.get() == null) threadLocalJson.set(new Gson());
        return threadLocalJson.get();
    }

    /**
     * Parses in two stages. The outer reply must have result 0, or error code -10035 is emitted.
     * Its payload is then parsed as clazz, and a nonzero error field is emitted as that code.
     * Parsing runs only on subscription, and an exception thrown by Gson there reaches the
     * observer as an error.
     */
    protected <T extends QvBaseIotResp> Observable<QvBaseIotResp> handleResp(String respStr, Class<T> clazz) {
        return Observable.create(emitter -> {
            QvICommonResp commonResp = getGson().fromJson(respStr, QvICommonResp.class);
            if (commonResp.getResult() != 0) {
                EmitterUtils.onError(emitter, -10035);
                return;
            }
            QvBaseIotResp resp = getGson().fromJson(commonResp.getPayload(), clazz);
            if (resp.getError() == 0) {
                emitter.onNext(resp);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, resp.getError());
            }
        });
    }

    /**
     * Success goes to ret. Failures, including an exception thrown by ret's own callback, are
     * turned into an error code and reported through retProxy.
     */
    protected <T extends QvBaseIotResp> Observer<QvBaseIotResp> handleRet(LoadListener<?> retProxy, LoadListener<T> ret) {
        return new Observer<QvBaseIotResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QvBaseIotResp t) {
                try {
                    ret.onResult(new QvResult<>((T) t));
                } catch (Exception e) {
                    QvOpenComHelper.dealWithError(e, retProxy);
                }
            }

            @Override
            public void onError(Throwable e) {
                QvOpenComHelper.dealWithError(e, retProxy);
                // a 502 from the server triggers a new lookup of the current service
                if (e instanceof HttpException && ((HttpException) e).code() == 502) {
                    QvLocationManager.getInstance().researchCurrentService(8, 4);
                }
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void sendSimpleData(QvDevice device, QvDeviceAttachmentInfo.SubDevice subDevice, String command, Object content, SimpleLoadListener resultCommonListener) {
        // Success and error both forward only the result code, to the same listener.
        sendData(device, subDevice, command, content, QvBaseIotResp.class, result -> resultCommonListener.onResult(result.getCode()), result -> resultCommonListener.onResult(result.getCode()));
    }
}
