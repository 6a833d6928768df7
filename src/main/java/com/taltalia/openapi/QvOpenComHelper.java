/*
 * Adapts RxJava streams and SDK callbacks to two listener styles: SimpleLoadListener, which takes
 * only an int code, and LoadListener, which takes a QvResult. Success paths report 0, pass on an
 * emitted code or QvResult, or wrap the emitted value. Every observer's onError goes through
 * dealWithError, which maps the Throwable with getQvErrorCode and logs it through
 * showErrorCodeInfo. The doRxJavaFunction variants work on the io scheduler and call listeners on
 * the Android main thread. Observers given a QvObservable or CompositeDisposable hand over their
 * subscription so the caller can cancel it.
 */
package com.taltalia.openapi;

import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class QvOpenComHelper {
    public static void dealWithError(Throwable throwable, SimpleLoadListener listener) {
        // Wraps the simple listener so it receives only the code from the same Throwable mapping
        // used for LoadListener.
        dealWithError(throwable, (LoadListener<Object>) result -> listener.onResult(result.getCode()));
    }

    public static <T> Observer<T> dealWithResult(SimpleLoadListener listener) {
        return dealWithResult(null, listener);
    }

    public static <T> Observer<QvResult<T>> dealWithResultByQvResult(LoadListener<T> listener) {
        return dealWithResultByQvResult(null, listener);
    }

    public static void doRxJavaFunction(SimpleLoadListener listener, Observable<Integer> observable) {
        // Each emitted Integer is passed to the listener as the code itself, not replaced by 0.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dealWithSimpleResult(listener));
    }


    public static <T> void dealWithError(Throwable throwable, LoadListener<T> listener) {
        // The listener gets a QvResult built from the mapped code alone; no value is attached.
        listener.onResult(new QvResult<>(getQvErrorCode(throwable)));
    }

    /**
     * Reports 0 on every onNext and ignores the value, so several emissions mean several
     * callbacks. A stream that completes without emitting never calls the listener.
     */
    public static <T> Observer<T> dealWithResult(QvObservable qvObservable, SimpleLoadListener loadListener) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable s) {
                if (qvObservable != null)
                    qvObservable.setDisposable(s);
            }

            @Override
            public void onNext(T t) {
                loadListener.onResult(0);
            }

            @Override
            public void onError(Throwable e) {
                QvOpenComHelper.dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static <T> Observer<QvResult<T>> dealWithResultByQvResult(QvObservable qvObservable, LoadListener<T> loadListener) {
        return new Observer<QvResult<T>>() {
            @Override
            public void onSubscribe(Disposable s) {
                if (qvObservable != null)
                    qvObservable.setDisposable(s);
            }

            @Override
            public void onNext(QvResult<T> result) {
                // The upstream QvResult is passed through unchanged, code included.
                loadListener.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static <T> Observer<T> dealWithResult(LoadListener<T> loadListener) {
        return dealWithResult(null, loadListener);
    }

    public static <T> Observer<T> dealWithResult(QvObservable qvObservable, LoadListener<T> loadListener) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable s) {
                if (qvObservable != null)
                    qvObservable.setDisposable(s);
            }

            @Override
            public void onNext(T t) {
                // Wraps the emitted value with code 0.
                QvResult<T> result = new QvResult<>();
                result.setCode(0);
                result.setResult(t);
                loadListener.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static <T> void doRxJavaFunction(LoadListener<T> listener, Observable<T> observable) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dealWithResult(listener));
    }


    /**
     * Same reporting as dealWithResult with a SimpleLoadListener, but the subscription is not
     * handed to anyone, so the caller cannot dispose it.
     */
    public static <T> Observer<T> checkResult(SimpleLoadListener loadListener) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable s) {
            }

            @Override
            public void onNext(T result) {
                loadListener.onResult(0);
            }

            @Override
            public void onError(Throwable e) {
                QvOpenComHelper.dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static QvUserAuthCore.CallBack dealWithCommonResult(SimpleLoadListener loadListener) {
        return new QvUserAuthCore.CallBack() {
            @Override
            public void onSuccess(QvRespHeader respHeader) {
                // A missing header is reported as -1; otherwise the header's own result code is
                // passed on.
                loadListener.onResult(respHeader != null ? respHeader.getResult() : -1);
            }

            @Override
            public void onFail(int failCode) {
                loadListener.onResult(failCode);
            }
        };
    }

    public static QvUserAuthCore.ResponseCallBack dealWithCommonResult2(SimpleLoadListener loadListener) {
        return new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int code) {
                loadListener.onResult(code);
            }

            @Override
            public void onFail(int failCode) {
                loadListener.onResult(failCode);
            }
        };
    }

    // maps device unlock result codes to SDK error codes
    public static <T> LoadListener<T> dealWithHoldOpenUnlockResult(LoadListener<T> listener) {
        // Rewrites device codes -3 to -7 into SDK codes and passes every other code through. For
        // example, -4 becomes -10029, which showErrorCodeInfo labels "device busy". Each branch
        // builds a new QvResult from the code only, so any value carried by the incoming result is
        // not forwarded.
        return result -> {
            switch (result.getCode()) {
                case -3:
                    listener.onResult(new QvResult<>(-10028));
                    break;
                case -4:
                    listener.onResult(new QvResult<>(-10029));
                    break;
                case -5:
                    listener.onResult(new QvResult<>(-10039));
                    break;
                case -6:
                    listener.onResult(new QvResult<>(-10040));
                    break;
                case -7:
                    listener.onResult(new QvResult<>(-10041));
                    break;
                default:
                    listener.onResult(new QvResult<>(result.getCode()));
                    break;
            }
        };
    }

    public static <T> Observer<T> dealWithResultWithCompositeDisposable(CompositeDisposable compositeDisposable, LoadListener<T> loadListener) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable s) {
                // Adding the subscription lets the caller cancel it by clearing or disposing the
                // composite.
                if (compositeDisposable != null)
                    compositeDisposable.add(s);
            }

            @Override
            public void onNext(T t) {
                // The value is wrapped as-is; unlike dealWithResult, no code is set here.
                loadListener.onResult(new QvResult<>(t));
            }

            @Override
            public void onError(Throwable e) {
                QvOpenComHelper.dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static Observer<Integer> dealWithSimpleResult(SimpleLoadListener loadListener) {
        return new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable s) {

            }

            @Override
            public void onNext(Integer result) {
                // The emitted Integer is itself the result code.
                loadListener.onResult(result);
            }

            @Override
            public void onError(Throwable e) {
                QvOpenComHelper.dealWithError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    // maps device unlock result codes to SDK error codes
    public static SimpleLoadListener dealWithUnlockResult(SimpleLoadListener listener) {
        // Same -3 to -7 mapping as dealWithHoldOpenUnlockResult, applied to plain int codes.
        return code -> {
            switch (code) {
                case -3:
                    listener.onResult(-10028);
                    break;
                case -4:
                    listener.onResult(-10029);
                    break;
                case -5:
                    listener.onResult(-10039);
                    break;
                case -6:
                    listener.onResult(-10040);
                    break;
                case -7:
                    listener.onResult(-10041);
                    break;
                default:
                    listener.onResult(code);
                    break;
            }
        };
    }

    public static <T> void doRxJavaFunctionByQvResult(LoadListener<T> listener, Observable<QvResult<T>> observable) {
        // The listener gets the upstream QvResult unchanged, on the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dealWithResultByQvResult(listener));
    }

    /**
     * Checks are tried in order, and the first match wins. A TimeoutException gives -10012.
     * Otherwise the message is searched: "timed out" or "timeout" gives -10011, then the HTTP 401,
     * 400 and 500 texts give -998, -9999 and -9998. Failing all of these, the message is parsed as
     * an integer, so a message "-10035" yields -10035. A null or non-numeric message makes
     * parseInt throw, which is logged and yields -1.
     */
    public static int getQvErrorCode(Throwable throwable) {
        int code;
        if (throwable instanceof TimeoutException) {
            code = -10012;
        } else {
            try {
                String error = throwable.getMessage();
                // A message containing both "timeout" and an HTTP status text still maps to
                // -10011, because the timeout test comes first.
                if (!TextUtils.isEmpty(error) && error.contains("timed out")
                        || (!TextUtils.isEmpty(error) && error.contains("timeout"))) {
                    code = -10011;
                } else if (!TextUtils.isEmpty(error) && error.contains("HTTP 401 Unauthorized")) {
                    code = -998;
                } else if (!TextUtils.isEmpty(error) && error.contains("HTTP 400 Bad Request")) {
                    code = -9999;
                } else if (!TextUtils.isEmpty(error) && error.contains("HTTP 500 Internal Server Error")) {
                    code = -9998;
                } else {
                    code = Integer.parseInt(error);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                LogUtil.printStackTrace(throwable);
                code = -1;
            }
        }
        // Every mapped code is logged, including the -1 fallback.
        showErrorCodeInfo(code);
        return code;
    }

    /**
     * Only logs; nothing is returned or thrown. Known codes get a description, e.g. -10029 is
     * logged as "Fail code: -10029 (device busy)". Codes not in the table, such as -998 or -1, are
     * logged with the number alone.
     */
    public static void showErrorCodeInfo(int errorCode) {
        String error;
        switch (errorCode) {
            case -9999:
                error = "HTTP 400 Bad Request";
                break;
            case -9998:
                error = "HTTP 500 Internal Server Error";
                break;
            case 401:
                error = "device auth fail";
                break;
            case 100101119:
                error = "When binding the device, the oem of the client and the device do not match";
                break;
            case 100101130:
                error = "Associated registered account conflict";
                break;
            case -10038:
                error = "Data parsing abnormal";
                break;
            case -10037:
                error = "device zone alarm setting error";
                break;
            case -10036:
                error = "device recording";
                break;
            case -10035:
                error = "service fail";
                break;
            case -10034:
                error = "authentication fail";
                break;
            case -10033:
                error = "no record";
                break;
            case -10032:
                error = "call wx pay fail";
                break;
            case -10031:
                error = "pay cancelled";
                break;
            case -10030:
                error = "device no storage";
                break;
            case -10029:
                error = "device busy";
                break;
            case -10028:
                error = "device unlock password error";
                break;
            case -10027:
                error = "insufficient storage space";
                break;
            case -10026:
                error = "lock out";
                break;
            case -10025:
                error = "function not support";
                break;
            case -10024:
                error = "sub device offline";
                break;
            case -10023:
                error = "encode not support";
                break;
            case -10022:
                error = "region not found";
                break;
            case -10021:
                error = "database version error";
                break;
            case -10020:
                error = "invalid request";
                break;
            case -10019:
                error = "no find alarm server";
                break;
            case -10018:
                error = "auth version not compatible";
                break;
            case -10017:
                error = "format error";
                break;
            case -10016:
                error = "status error";
                break;
            case -10015:
                error = "connect server timeout";
                break;
            case -10014:
                error = "not add device";
                break;
            case -10013:
                error = "mode not support";
                break;
            case -10012:
                error = "respond timeout";
                break;
            case -10011:
                error = "connect device timeout";
                break;
            case -10009:
                error = "account not exist";
                break;
            case -10008:
                error = "device offline";
                break;
            case -10007:
                error = "connect device fail";
                break;
            case -10006:
                error = "no device";
                break;
            case -10005:
                error = "no login";
                break;
            case -10004:
                error = "illegal input";
                break;
            case 100100001:
                error = "Inconsistent session ID";
                break;
            case 100100002:
                error = "account does not exist";
                break;
            case 100100003:
                error = "wrong password";
                break;
            default:
                error = "";
                break;
        }
        // An empty description means the code was not in the table, so only the number is logged.
        if (TextUtils.isEmpty(error)) LogUtil.e("Fail code: " + errorCode);
        else LogUtil.e("Fail code: " + errorCode + " (" + error + ")");
    }

    /**
     * Builds the Retrofit service of the given type for baseUrl, sending token with each call.
     */
    public static <S> S generateRequest(String token, String baseUrl, Class<S> service) {
        return RetrofitUtil.getTokenRetrofit(token, baseUrl).create(service);
    }
}
