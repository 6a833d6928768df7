/*
 * Runs a single GET on an RxJava io thread through the shared server-CA client and turns its
 * outcome into one listener call on the main thread. The request is built, executed and parsed
 * inside the create block. Success, an HTTP error and any other failure all end as a QvResult
 * handed to the listener. The returned QvObservable holds the subscription's Disposable, which
 * links stopping it to cancelling the OkHttp call.
 */
package com.taltalia.qvweb.publico.utils;

import com.google.gson.Gson;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP GET with a JSON reply, for servers that have no Retrofit interface.
 */
public class OkHttpRequestUtil {

    /**
     * GETs url with the given headers and query parameters (either may be null) and parses the
     * JSON reply into clazz. The listener is called on the main thread: with the parsed reply, with
     * the HTTP code when it is not 2xx, or with -1 on any other failure. Stopping the returned
     * observable cancels the call.
     */
    public static <T> QvObservable get(String url, Map<String, String> headers, Map<String, String> params,
                                       Class<T> clazz, LoadListener<T> listener) {
        QvObservable qvObservable = new QvObservable();
        // Outcomes reach the observer as values: a non-2xx code or a null parse is encoded as the
        // Throwable's message, and onError turns that message back into a number.
        Observable.<T>create(emitter -> {
            // HttpUrl.get throws on a malformed url; that happens outside the try below, so
            // create's own handling routes it to onError, where its message does not parse and the
            // listener gets -1.
            HttpUrl httpUrl = HttpUrl.get(url);
            if (params != null) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // addQueryParameter encodes each key and value, so callers pass them
                    // unencoded.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                httpUrl = urlBuilder.build();
            }
            Request.Builder builder = new Request.Builder().url(httpUrl).get();
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            Call call = OkHttpUtil.getNormalClientWithCA().newCall(builder.build());
            // Disposing the subscription cancels the call; execute then throws, and tryOnError
            // drops that error because the emitter is already disposed.
            emitter.setCancellable(call::cancel);
            // try-with-resources closes the response on every path, including the early returns.
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    // For example a 404 becomes Throwable("404"), which onError parses back to
                    // 404.
                    emitter.tryOnError(new Throwable(String.valueOf(response.code())));
                    return;
                }
                ResponseBody body = response.body();
                // A missing body is parsed as "", and Gson yields null for empty input, so it ends
                // in the -1 branch below.
                T result = new Gson().fromJson(body == null ? "" : body.string(), clazz);
                if (result == null) {
                    emitter.tryOnError(new Throwable("-1"));
                    return;
                }
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that stopping the QvObservable disposes this subscription and,
                        // through setCancellable, cancels the call.
                        qvObservable.setDisposable(d);
                    }

                    @Override
                    public void onNext(T t) {
                        listener.onResult(new QvResult<>(t));
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("get " + url + " error: " + e.getMessage());
                        int code = -1;
                        try {
                            // Only messages that are plain integers, such as the HTTP codes set
                            // above, become the code; any other message leaves -1.
                            code = Integer.parseInt(e.getMessage());
                        } catch (Exception ignored) {
                        }
                        listener.onResult(new QvResult<>(code));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return qvObservable;
    }
}
