/*
 * Singleton that talks to a log-reporting backend whose base URL comes from QvLocationManager
 * service type 7. Service type 3 gives an app-info URL. getReportStatus first resolves the URL and
 * builds or reuses a Retrofit client. It then asks whether reporting is enabled for the client id
 * and stores the logDemandId it returns. uploadFile resolves the URL the same way, through a
 * separate file-transfer client, and sends a file tagged with that stored logDemandId. Both
 * service lookups work only when SDKConfig.isP2PV2() is true; otherwise every call fails at once.
 */
package com.taltalia.qvweb.report;

import android.text.TextUtils;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.report.api.QvReportApi;
import com.taltalia.qvweb.report.bean.GetReportStatus;
import com.taltalia.qvweb.report.bean.QvReportCommonResp;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QvReportManager {

    /**
     * JSON client cached for currentUrl; it is rebuilt only when the resolved log URL changes.
     */
    private QvReportApi api;
    /**
     * File-transfer client cached for currentFileUrl. It is kept apart from api because the two
     * come from different RetrofitUtil factories.
     */
    private QvReportApi apiFile;
    /**
     * Set by a successful getReportStatus and sent with every uploadFile, so the status call has
     * to come first.
     */
    private String logDemandId;
    private String clientId;
    private String currentUrl;
    private String currentFileUrl;

    private QvReportManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that creation lazy and thread-safe.
     */
    private static class SingletonHolder {
        private static final QvReportManager instance = new QvReportManager();
    }

    public static QvReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // Registers the app-info (3) and log (7) service types with QvLocationManager so that
        // later getCurrentUrl and getCurrentService lookups for them can succeed.
        QvLocationManager.getInstance().addQueryServiceType(3, true);
        QvLocationManager.getInstance().addQueryServiceType(7, true);
    }

    /**
     * Synchronous lookup that returns an empty string when P2PV2 is off or no URL is known yet,
     * and never returns null.
     */
    public String directGetAppInfoUrl() {
        if (SDKConfig.isP2PV2()) {
            String url = QvLocationManager.getInstance().getCurrentUrl(3);
            if (url == null) {
                return "";
            }
            return url;
        } else {
            return "";
        }
    }

    public void getAppInfoUrl(LoadListener<String> loadListener) {
        if (SDKConfig.isP2PV2()) {
            QvLocationManager.getInstance().getCurrentService(3, result -> {
                LogUtil.i("result: " + result.getCode());
                if (result.retSuccess()) {
                    loadListener.onResult(result);
                } else {
                    // On failure only the code is passed on, so the listener gets a result without
                    // a URL.
                    loadListener.onResult(new QvResult<>(result.getCode()));
                }
            });
        } else {
            // Without P2PV2 the listener is answered at once with code -10025 and no lookup is
            // made.
            loadListener.onResult(new QvResult<>(-10025));
        }
    }

    /**
     * Wraps the asynchronous service-7 lookup in an Observable subscribed on io. Any lookup
     * failure, and the non-P2PV2 case, becomes an error with code -1.
     */
    private Observable<String> getLogUrl() {
        if (SDKConfig.isP2PV2()) {
            return Observable.<String>create(emitter -> QvLocationManager.getInstance().getCurrentService(7, result -> {
                LogUtil.i("result: " + result.getCode());
                if (result.retSuccess()) {
                    emitter.onNext(result.getResult());
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, -1);
                }
            }))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.<String>create(emitter -> EmitterUtils.onError(emitter, -1))
                    .subscribeOn(Schedulers.io());
        }
    }

    private Observable<QvReportApi> getApi() {
        return getLogUrl().flatMap(url -> Observable.create(emitter -> {
            // Objects.equals also handles the first call, when currentUrl is still null.
            if (!Objects.equals(currentUrl, url)) {
                try {
                    api = RetrofitUtil.getServiceJsonRetrofit(url).create(QvReportApi.class);
                    // currentUrl is updated only after the client has been built, so a failed
                    // build leaves it unchanged and the next call with that URL tries again.
                    currentUrl = url;
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    // Clearing api here means a failed rebuild reports an error instead of
                    // silently reusing the client for the old URL.
                    api = null;
                }
            }

            if (api != null) {
                emitter.onNext(api);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, -1);
            }
        }));
    }

    private Observable<QvReportApi> getFileApi() {
        return getLogUrl().flatMap(url -> Observable.create(emitter -> {
            if (!Objects.equals(currentFileUrl, url)) {
                try {
                    apiFile = RetrofitUtil.getServiceFileTransRetrofit(url).create(QvReportApi.class);
                    currentFileUrl = url;
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    apiFile = null;
                }
            }

            if (apiFile != null) {
                emitter.onNext(apiFile);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, -1);
            }
        }));
    }

    public void getReportStatus(LoadListener<Boolean> listener) {
        // A client id set through setClientId takes priority; otherwise the SDK's alarm client id
        // is used.
        if (TextUtils.isEmpty(clientId)) {
            clientId = SDKVariates.ALARM_CLIENT_ID;
        }
        getApi()
                .flatMap(reportApi -> reportApi.getReportStatus(clientId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvReportCommonResp<GetReportStatus>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull QvReportCommonResp<GetReportStatus> getReportStatusQvReportCommonResp) {
                        if (getReportStatusQvReportCommonResp.getCode() == 0
                                && getReportStatusQvReportCommonResp.getData() != null) {
                            // Stored even when status is missing, so a later upload can use this
                            // demand id.
                            logDemandId = getReportStatusQvReportCommonResp.getData().getLogDemandId();
                            boolean open = false;
                            if (getReportStatusQvReportCommonResp.getData().getStatus() != null) {
                                // Reporting counts as open only when status equals 1; a null or
                                // any other status gives false.
                                open = getReportStatusQvReportCommonResp.getData().getStatus() == 1;
                            }
                            listener.onResult(new QvResult<>(open));
                        } else {
                            int code = getReportStatusQvReportCommonResp.getCode();
                            // Any non-zero server code, or code 0 with no data, goes to the
                            // listener as an error code without a value.
                            listener.onResult(new QvResult<>(code));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e(e.toString());
                        // Network failures, URL lookup failures and client build failures all
                        // arrive here and are reported as -1.
                        listener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void uploadFile(File file, SimpleLoadListener listener) {
        getFileApi()
                .flatMap(reportApi -> {
                    // The file is sent as the multipart part named "file" with its own file name,
                    // next to a text part holding logDemandId.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    return reportApi.uploadFile(RequestBody.create(MediaType.parse("multipart/form-data"), logDemandId), part);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvReportCommonResp<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull QvReportCommonResp<Object> objectQvReportCommonResp) {
                        // The server's code is passed through unchanged, whereas any failure in
                        // URL lookup, client build or transport gives -1.
                        listener.onResult(objectQvReportCommonResp.getCode());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.printStackTrace(e);
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
