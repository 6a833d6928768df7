/*
 * Builds Retrofit service proxies and caches many of them, for device CGI endpoints, user-auth,
 * alarm and shadow services. Each proxy pairs an XML (SimpleXml) or JSON (Gson) converter and an
 * RxJava2 call adapter with an OkHttp client chosen from OkHttpUtil. Device proxies sit in static
 * concurrent maps, keyed by strings built from the address, the port and either the device umid or
 * the CA flag; most device keys also include the scheme. The user, alarm and shadow maps are keyed
 * by base URL, and they are cleared before each rebuild, so each holds one entry after a rebuild.
 * Most Observable wrappers call a direct getter on the io scheduler and turn a null result into an
 * emitter error with a numeric code.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.api.AlarmApi;
import com.taltalia.qvweb.Alarm.api.AlarmJsonApi;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.common.HttpDeviceConst;
import com.taltalia.qvweb.publico.intercept.DeviceAuthHeaderInterceptor;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.api.UserApi;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.shadow.http.QvShadowApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public abstract class RetrofitUtil {

    /**
     * Keyed by address plus port, with "_auth_" and the umid added for HTTP-auth devices; the
     * scheme is not part of this key. Public, so other classes can read or clear it.
     */
    public static final Map<String, DeviceJsonApi> deviceJsonApiMap = new ConcurrentHashMap<>();
    public static final Map<String, DeviceApi> deviceApiMap = new ConcurrentHashMap<>();
    /**
     * The Boolean in each Pair records the isNeedCA value the proxy was built with. A lookup with
     * a different flag rebuilds the proxy even when the URL matches; the same holds for the two
     * alarm maps below.
     */
    private static final Map<String, Pair<UserJsonApi, Boolean>> userJsonApiMap = new ConcurrentHashMap<>();
    private static final Map<String, Pair<UserApi, Boolean>> userApiMap = new ConcurrentHashMap<>();
    private static final Map<String, Pair<AlarmApi, Boolean>> alarmApiMap = new ConcurrentHashMap<>();
    private static final Map<String, Pair<AlarmJsonApi, Boolean>> alarmJsonApiMap = new ConcurrentHashMap<>();

    //测试接口
    public static AlarmApi alarmTestApi;

    /**
     * Keyed by base URL. getShadowApi clears it before each insert, so it holds at most one URL at
     * a time.
     */
    private static final Map<String, QvShadowApi> qvShadowApiMap = new ConcurrentHashMap<>();

    //缓存接口
    public static Observable<DeviceApi> getDeviceApi(QvDevice qvDevice) {
        // Uses isNeedCA = true, so the key ends in "_log-open" unless the device takes the auth
        // path.
        return getDeviceApi(qvDevice, true);
    }
    /**
     * Synchronous form. It returns null when the device's CGI port is zero or negative.
     */
    public static DeviceApi getDirectDeviceApi(QvDevice qvDevice) {
        return getDirectDeviceApi(qvDevice, true);
    }

    /**
     * Nothing is built until subscription; then getDirectDeviceApi runs on an io thread. A null
     * result goes to EmitterUtils.onError with -10000, and onNext is not called.
     */
    public static Observable<DeviceApi> getDeviceApi(QvDevice qvDevice, boolean isNeedCA){
        return Observable.create((ObservableOnSubscribe<DeviceApi>) emitter -> {
                    DeviceApi deviceApi = getDirectDeviceApi(qvDevice, isNeedCA);
                    if(deviceApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(deviceApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * 直接获取api，不走线程
     * @param qvDevice 设备对象
     * @param isNeedCA 是否需要CA
     * @return DeviceApi
     */
    public static DeviceApi getDirectDeviceApi(QvDevice qvDevice, boolean isNeedCA){
        int cgiPort = qvDevice.getCgiPort();
        // A port of 0 or below cannot form a usable base URL, so the method logs it and returns
        // null. The wrapper turns that null into its error code.
        if(cgiPort <= 0 ){
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String scheme;
        // The first pick sets "http" for HS and share-access devices and SDKConfig.CGI_PROTOCOL
        // for all others.
        if (qvDevice.isHsDevice() || qvDevice.isShareAccessIpDevice()) {
            scheme = "http";
        } else {
            scheme = SDKConfig.CGI_PROTOCOL;
        }
        // HS and share-access devices always reach this override, so the "http" above is only a
        // starting value for them; VSU devices also take their scheme from getCgiScheme. Example:
        // an HS device whose scheme is CGI_SCHEME_HTTP gets "http", and one with any other value
        // gets "https".
        if (qvDevice.isHsDevice() || qvDevice.isVsuDevice() || qvDevice.isShareAccessIpDevice()) {
            scheme = qvDevice.getCgiScheme() == QvDevice.CGI_SCHEME_HTTP ? "http" : "https";
        }

        String useIp = qvDevice.getUseIp();
        String cacheKey;
        // Auth-capable devices are keyed by umid, so each gets its own proxy, and the CA flag is
        // left out of their key. Other devices share a proxy whenever scheme, address, port and CA
        // flag match.
        if(SDKConfig.IS_OPEN_AUTH){
            if(qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth){
                cacheKey = scheme + useIp + qvDevice.getCgiPort() + "_auth_" + qvDevice.getUmid();
                // The device's interceptor is created if absent and refreshed with the current
                // device on every call, even when the proxy below comes from the cache. The put
                // writes back the same instance when one already existed.
                DeviceAuthHeaderInterceptor interceptor = SDKVariates.authHeaderInterceptorMap.get(qvDevice.getUmid());
                if(interceptor == null){
                    interceptor = new DeviceAuthHeaderInterceptor();
                }
                interceptor.updateDevice(qvDevice);
                SDKVariates.authHeaderInterceptorMap.put(qvDevice.getUmid(), interceptor);
            }else{
                cacheKey = scheme + useIp + qvDevice.getCgiPort() + (isNeedCA ?  "_log-open" : "_log-close");
            }
        }else{
            cacheKey = scheme + useIp + qvDevice.getCgiPort() + (isNeedCA ?  "_log-open" : "_log-close");
        }

        // A cached proxy keeps the client it was built with; only a changed key produces a new
        // one.
        DeviceApi deviceApi = deviceApiMap.get(cacheKey);
        if(deviceApi == null){
            String baseUrl = scheme + "://" + useIp + ":" + qvDevice.getCgiPort() + "/";
            Retrofit retrofit;
            // The auth branch builds an XML client from the device, so isNeedCA and isSupportTls
            // are not used there. The other branch picks one of four clients in getRetrofit.
            if(SDKConfig.IS_OPEN_AUTH){
                if(qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth){
                    retrofit = getXmlDeviceAuthRetrofit(baseUrl, qvDevice);
                }else{
                    retrofit = RetrofitUtil.getRetrofit(baseUrl, isNeedCA, qvDevice.isSupportTls());
                }
            }else{
                retrofit = RetrofitUtil.getRetrofit(baseUrl, isNeedCA, qvDevice.isSupportTls());
            }
            deviceApi = retrofit.create(DeviceApi.class);
            deviceApiMap.put(cacheKey, deviceApi);
        }
        return deviceApi;
    }

    /**
     * Only the user XML map, the user JSON map and the alarm XML map are emptied. The alarm JSON
     * map, both device maps and the shadow map keep their entries.
     */
    public static void clearRetrofitApi() {
        userApiMap.clear();
        userJsonApiMap.clear();
        alarmApiMap.clear();
    }

    /**
     * Same flow as the device wrapper, but an empty URL becomes error code -10019.
     */
    public static Observable<AlarmApi> getAlarmApi(String alarmUrl, boolean isNeedCA) {
        return Observable.create((ObservableOnSubscribe<AlarmApi>) emitter -> {
                    AlarmApi alarmApi = getDirectAlarmApi(alarmUrl, isNeedCA);
                    if(alarmApi == null) {
                        EmitterUtils.onError(emitter, - 10019);
                        return;
                    }
                    emitter.onNext(alarmApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * JSON counterpart of getAlarmApi. It uses the same -10019 code when the URL is empty.
     */
    public static Observable<AlarmJsonApi> getAlarmJsonApi(String alarmUrl, boolean isNeedCA) {
        return Observable.create((ObservableOnSubscribe<AlarmJsonApi>) emitter -> {
                    AlarmJsonApi alarmJsonApi = getDirectAlarmJsonApi(alarmUrl, isNeedCA);
                    if(alarmJsonApi == null) {
                        EmitterUtils.onError(emitter, - 10019);
                        return;
                    }
                    emitter.onNext(alarmJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Gson converter over the cookie-carrying alarm client. That client is chosen from the context
     * and the CA flag.
     */
    public static Retrofit getAlarmJsonRetrofit(String baseUrl, Context context, boolean isNeedCA){
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context, isNeedCA))
                .build();
    }

    /**
     * XML counterpart of getAlarmJsonRetrofit, using the same alarm client.
     */
    public static Retrofit getAlarmRetrofit(String baseUrl, Context context, boolean isNeedCA){
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAlarmInstanceWithCookie(context, isNeedCA))
                .build();
    }

    /**
     * 获取alarmApi 不走线程
     * @param alarmUrl 报警url
     * @param isNeedCA 是否需要CA
     * @return AlarmApi
     */
    public static AlarmApi getDirectAlarmApi(String alarmUrl, boolean isNeedCA){
        // TextUtils.isEmpty covers both null and "". Either one is logged and returns null.
        if (TextUtils.isEmpty(alarmUrl)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        // Rebuilds on a cache miss or on a CA-flag mismatch. Example: the URL was cached with true
        // and is now asked for with false, so a new proxy replaces it and the map then holds only
        // the false pair.
        Pair<AlarmApi, Boolean> alarmApiBooleanPair = alarmApiMap.get(alarmUrl);
        if(alarmApiBooleanPair == null){
            alarmApiBooleanPair = getDirectAlarmApiPair(alarmUrl, isNeedCA);
        }else if(alarmApiBooleanPair.getSecond() != isNeedCA){
            alarmApiBooleanPair = getDirectAlarmApiPair(alarmUrl, isNeedCA);
        }
        return alarmApiBooleanPair.getFirst();
    }
    @NonNull
    private static Pair<AlarmApi, Boolean> getDirectAlarmApiPair(String alarmUrl, boolean isNeedCA) {
        // Clearing first keeps a single URL in the map, so switching alarm URLs drops the old
        // proxy.
        alarmApiMap.clear();
        // Uses the application context held in SDKVariates, so that context must be set before the
        // first call.
        Retrofit retrofit = getAlarmRetrofit(alarmUrl, SDKVariates.applicationContext,isNeedCA);
        Pair<AlarmApi, Boolean> alarmApiBooleanPair = new Pair<>(retrofit.create(AlarmApi.class), isNeedCA);
        alarmApiMap.put(alarmUrl, alarmApiBooleanPair);
        return alarmApiBooleanPair;
    }

    /**
     * 获取alarmJsonApi 不走线程
     * @param idc 报警url
     * @param isNeedCA 是否需要CA
     * @return AlarmJsonApi
     */
    public static AlarmJsonApi getDirectAlarmJsonApi(String idc ,boolean isNeedCA) {
        // idc is used directly as the Retrofit base URL, so it must be a full URL ending in "/".
        if (TextUtils.isEmpty(idc)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        Pair<AlarmJsonApi, Boolean> alarmJsonApiBooleanPair = alarmJsonApiMap.get(idc);
        if(alarmJsonApiBooleanPair == null){
            alarmJsonApiBooleanPair = getDirectAlarmJsonApiPair(idc, isNeedCA);
        }else if(alarmJsonApiBooleanPair.getSecond() != isNeedCA){
            alarmJsonApiBooleanPair = getDirectAlarmJsonApiPair(idc, isNeedCA);
        }
        return alarmJsonApiBooleanPair.getFirst();
    }

    @NonNull
    private static Pair<AlarmJsonApi, Boolean> getDirectAlarmJsonApiPair(String idc, boolean isNeedCA) {
        // Same single-entry rule as the XML alarm map.
        alarmJsonApiMap.clear();
        Retrofit retrofit = getAlarmJsonRetrofit(idc, SDKVariates.applicationContext,isNeedCA);
        Pair<AlarmJsonApi, Boolean> alarmJsonApiBooleanPair = new Pair<>(retrofit.create(AlarmJsonApi.class), isNeedCA);
        alarmJsonApiMap.put(idc, alarmJsonApiBooleanPair);
        return alarmJsonApiBooleanPair;
    }

    //测试报警接口
    public static Observable<AlarmApi> getAlarmTestApi(String alarmUrl) {
        // Only subscribeOn is set here, so items are delivered on the io thread that ran the
        // subscription.
        return Observable.create(new ObservableOnSubscribe<AlarmApi>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<AlarmApi> emitter) throws Exception {
                        // Built only while the static field is still null. Once a proxy exists,
                        // the alarmUrl of later calls is ignored and the first proxy is returned.
                        if(alarmTestApi == null){
                            synchronized (this){
                                if(alarmTestApi == null){
                                    // A 30-second connect timeout and 60-second read and write
                                    // timeouts are set on a client from createBuilder2, with
                                    // OkHttpUtil's interceptor added.
                                    alarmTestApi = new Retrofit
                                            .Builder()
                                            .baseUrl(alarmUrl)
                                            .addConverterFactory(SimpleXmlConverterFactory.create())
                                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                            .client(OkHttpUtil.createBuilder2()
                                                    .connectTimeout(30, TimeUnit.SECONDS)
                                                    .readTimeout(60, TimeUnit.SECONDS)
                                                    .writeTimeout(60, TimeUnit.SECONDS)
                                                    .addInterceptor(OkHttpUtil.getInterceptor())
                                                    .build())
                                            .build()
                                            .create(AlarmApi.class);
                                }
                            }
                        }
                        emitter.onNext(alarmTestApi);
                        emitter.onComplete();

                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same configuration as getAuthJsonRetrofit: Gson over the cookie-carrying auth client.
     */
    public static Retrofit getAuthDeleteRetrofit(String url, Context context, boolean isNeedCA) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, isNeedCA))
                .build();
    }

    /**
     * Gson over the cookie-carrying auth client. The client depends on the context and the CA
     * flag.
     */
    public static Retrofit getAuthJsonRetrofit(String url, Context context, boolean isNeedCA) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, isNeedCA))
                .build();
    }

    /**
     * XML counterpart that uses the same auth client.
     */
    public static Retrofit getAuthRetrofit(String baseUrl, Context context ,boolean isNeedCA) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getAuthInstanceWithCookie(context, isNeedCA))
                .build();
    }

    /**
     * Gson over OkHttpUtil's normal client. There is no context or CA choice, and the result is
     * not cached here.
     */
    public static Retrofit getAwsAuthJsonRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClient())
                .build();
    }

    /**
     * Wraps getDeviceApiNoOpenAuthApi, so SDKConfig.IS_OPEN_AUTH and the device's auth ability are
     * not checked.
     */
    public static Observable<DeviceApi> getDeviceApiNoOpenAuth(QvDevice qvDevice, boolean isNeedCA){
        return Observable.create((ObservableOnSubscribe<DeviceApi>) emitter -> {
                    DeviceApi deviceApi = getDeviceApiNoOpenAuthApi(qvDevice, isNeedCA);
                    if(deviceApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(deviceApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Differs from getDirectDeviceApi in two ways. Share-access devices fall back to
     * SDKConfig.CGI_PROTOCOL instead of the device scheme, and every key uses the
     * "_log-open"/"_log-close" form. Non-auth devices therefore share entries in deviceApiMap with
     * getDirectDeviceApi.
     */
    public static DeviceApi getDeviceApiNoOpenAuthApi(QvDevice qvDevice, boolean isNeedCA) {
        int cgiPort = qvDevice.getCgiPort();
        if(cgiPort <= 0 ){
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String scheme;
        if (qvDevice.isHsDevice()) {
            scheme = "http";
        } else {
            scheme = SDKConfig.CGI_PROTOCOL;
        }
        if (qvDevice.isHsDevice() || qvDevice.isVsuDevice()) {
            scheme = qvDevice.getCgiScheme() == QvDevice.CGI_SCHEME_HTTP ? "http" : "https";
        }

        String useIp = qvDevice.getUseIp();
        String cacheKey = scheme + useIp + qvDevice.getCgiPort() + (isNeedCA ?  "_log-open" : "_log-close");
        DeviceApi deviceApi = deviceApiMap.get(cacheKey);
        if(deviceApi == null){
            String baseUrl = scheme + "://" + useIp + ":" + qvDevice.getCgiPort() + "/";
            Retrofit retrofit = RetrofitUtil.getRetrofit(baseUrl, isNeedCA, qvDevice.isSupportTls());
            deviceApi = retrofit.create(DeviceApi.class);
        }
        // Stores the proxy whether it was found or built; on a hit it writes the same object back.
        deviceApiMap.put(cacheKey,deviceApi);
        return deviceApi;
    }

    /**
     * Deferred wrapper around getDirectDeviceJsonApi. A null result becomes error -10000.
     */
    public static Observable<DeviceJsonApi> getDeviceJsonApi(QvDevice qvDevice) {
        return Observable.create((ObservableOnSubscribe<DeviceJsonApi>) emitter -> {
                    DeviceJsonApi deviceJsonApi = getDirectDeviceJsonApi(qvDevice);
                    if(deviceJsonApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(deviceJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Deferred wrapper around getDeviceXmlErrorHandlingApi. A null result becomes error -10000.
     */
    public static Observable<DeviceApi> getDeviceXmlErrorApi(QvDevice qvDevice) {
        return Observable.create((ObservableOnSubscribe<DeviceApi>) emitter -> {
                    DeviceApi deviceXmlErrorApi = getDeviceXmlErrorHandlingApi(qvDevice);
                    if(deviceXmlErrorApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(deviceXmlErrorApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Nothing is cached here. Each call builds a new Retrofit and proxy, so callers that need the
     * same instance must keep it themselves.
     */
    public static DeviceApi getDeviceXmlErrorHandlingApi(QvDevice qvDevice) {
        int cgiPort = qvDevice.getCgiPort();
        if(cgiPort <= 0 ){
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String scheme;
        if (qvDevice.isHsDevice()) {
            scheme = "http";
        } else {
            scheme = SDKConfig.CGI_PROTOCOL;
        }
        if (qvDevice.isHsDevice() || qvDevice.isVsuDevice()) {
            scheme = qvDevice.getCgiScheme() == QvDevice.CGI_SCHEME_HTTP ? "http" : "https";
        }

        String useIp = qvDevice.getUseIp();
        Retrofit retrofit;
        // The interceptor is refreshed here, the same way getDirectDeviceApi does it, before the
        // client is chosen.
        if(SDKConfig.IS_OPEN_AUTH && (qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth)){
            DeviceAuthHeaderInterceptor interceptor = SDKVariates.authHeaderInterceptorMap.get(qvDevice.getUmid());
            if(interceptor == null){
                interceptor = new DeviceAuthHeaderInterceptor();
            }
            interceptor.updateDevice(qvDevice);
            SDKVariates.authHeaderInterceptorMap.put(qvDevice.getUmid(), interceptor);
        }
        String baseUrl = scheme + "://" + useIp + ":" + qvDevice.getCgiPort() + "/";
        // Auth devices get the xml-error auth client. The others pass isSupportTls into
        // getRetrofitXmlError's isNeedCA parameter, so the TLS flag picks between its custom-CA
        // and plain clients.
        if(SDKConfig.IS_OPEN_AUTH){
            if(qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth){
                retrofit = getXmlDeviceAuthXmlErrorRetrofit(baseUrl, qvDevice);
            }else{
                retrofit = RetrofitUtil.getRetrofitXmlError(baseUrl, qvDevice.isSupportTls());
            }
        }else{
            retrofit = RetrofitUtil.getRetrofitXmlError(baseUrl, qvDevice.isSupportTls());
        }
        return retrofit.create(DeviceApi.class);
    }

    public static DeviceJsonApi getDirectDeviceJsonApi(QvDevice qvDevice) {
        int cgiPort = qvDevice.getCgiPort();
        if(cgiPort <= 0 ){
            LogUtil.e("port error : " + cgiPort);
            return null;
        }
        String scheme;
        if (qvDevice.isHsDevice()) {
            scheme = "http";
        } else {
            scheme = SDKConfig.CGI_PROTOCOL;
        }
        if (qvDevice.isHsDevice() || qvDevice.isVsuDevice()) {
            scheme = qvDevice.getCgiScheme() == QvDevice.CGI_SCHEME_HTTP ? "http" : "https";
        }

        String useIp = qvDevice.getUseIp();
        String cacheKey;
        if(SDKConfig.IS_OPEN_AUTH){
            if(qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth){
                cacheKey = useIp + qvDevice.getCgiPort() + "_auth_" + qvDevice.getUmid();
                // As in the XML path, the interceptor is kept per umid and refreshed on each call,
                // whether or not the proxy is cached.
                DeviceAuthHeaderInterceptor interceptor = SDKVariates.authHeaderInterceptorMap.get(qvDevice.getUmid());
                if(interceptor == null){
                    interceptor = new DeviceAuthHeaderInterceptor();
                    interceptor.updateDevice(qvDevice);
                }
                interceptor.updateDevice(qvDevice);
                SDKVariates.authHeaderInterceptorMap.put(qvDevice.getUmid(), interceptor);
            }else{
                cacheKey = useIp + qvDevice.getCgiPort();
            }
        }else{
            cacheKey = useIp + qvDevice.getCgiPort();
        }

        DeviceJsonApi deviceJsonApi = deviceJsonApiMap.get(cacheKey);
        if(deviceJsonApi == null){
            String baseUrl = scheme + "://" + useIp + ":" + qvDevice.getCgiPort() + "/";
            Retrofit retrofit;
            if(SDKConfig.IS_OPEN_AUTH){
                if(qvDevice.getQvDeviceAbility().isSupportDeviceHttpAuth() || qvDevice.isIpDeviceSupportAuth){
                    // Auth devices get a Gson client from the device. Others pass isSupportTls as
                    // getJsonRetrofit's CA flag.
                    retrofit = getJsonDeviceAuthRetrofit(baseUrl, qvDevice);
                }else{
                    retrofit = RetrofitUtil.getJsonRetrofit(baseUrl, qvDevice.isSupportTls());
                }
            }else{
                retrofit = RetrofitUtil.getJsonRetrofit(baseUrl, qvDevice.isSupportTls());
            }
            deviceJsonApi = retrofit.create(DeviceJsonApi.class);
            deviceJsonApiMap.put(cacheKey, deviceJsonApi);
        }
        return deviceJsonApi;
    }

    /**
     * URL and CA flag are read from DownChannelManager on every call, so a changed address or flag
     * triggers a rebuild on the next request.
     */
    public static UserApi getDirectUserApi(){
        String requestUrl = DownChannelManager.getInstance().getRequestUrl();
        boolean isNeedCA = DownChannelManager.getInstance().getNeedCA();
        if(TextUtils.isEmpty(requestUrl)){
            LogUtil.e("auth address is null");
            return null;
        }
        // Same rebuild rule as the alarm maps: rebuild on a miss or a CA-flag mismatch, otherwise
        // reuse.
        Pair<UserApi, Boolean> authBooleanPair = userApiMap.get(requestUrl);
        if(authBooleanPair == null){
            authBooleanPair = getDirectUserApiPair(requestUrl, isNeedCA);
        }else if(authBooleanPair.getSecond() != isNeedCA){
            authBooleanPair = getDirectUserApiPair(requestUrl, isNeedCA);
        }
        return authBooleanPair.getFirst();
    }
    @NonNull
    private static Pair<UserApi, Boolean> getDirectUserApiPair(String requestUrl, boolean isNeedCA) {
        // Clearing before the put keeps only the current request URL cached.
        userApiMap.clear();
        Retrofit retrofit = getAuthRetrofit(requestUrl, SDKVariates.applicationContext, isNeedCA);
        Pair<UserApi, Boolean> authBooleanPair = new Pair<>(retrofit.create(UserApi.class), isNeedCA);
        userApiMap.put(requestUrl, authBooleanPair);
        return authBooleanPair;
    }

    /**
     * Uses the fixed USER_AUTH_AWS address and builds a new Retrofit on every call; nothing is
     * cached.
     */
    public static UserJsonApi getDirectUserDeleteJsonApi() {
        String authAddress = HttpDeviceConst.USER_AUTH_AWS;
        if (TextUtils.isEmpty(authAddress)) {
            LogUtil.e("auth address is null");
            return null;
        }
        return RetrofitUtil.getAwsAuthJsonRetrofit(authAddress).create(UserJsonApi.class);
    }

    /**
     * JSON counterpart of getDirectUserApi, with the same rebuild rule for the URL and CA flag.
     */
    public static UserJsonApi getDirectUserJsonApi() {
        String requestUrl = DownChannelManager.getInstance().getRequestUrl();
        boolean isNeedCA = DownChannelManager.getInstance().getNeedCA();
        if(TextUtils.isEmpty(requestUrl)){
            LogUtil.e("auth address is null");
            return null;
        }
        Pair<UserJsonApi, Boolean> userJsonApiBooleanPair = userJsonApiMap.get(requestUrl);
        if(userJsonApiBooleanPair == null){
            userJsonApiBooleanPair = getDirectUserJsonApiPair(requestUrl, isNeedCA);
        }else if(userJsonApiBooleanPair.getSecond() != isNeedCA){
            userJsonApiBooleanPair = getDirectUserJsonApiPair(requestUrl, isNeedCA);
        }
        return userJsonApiBooleanPair.getFirst();
    }
    @NonNull
    private static Pair<UserJsonApi, Boolean> getDirectUserJsonApiPair(String requestUrl, boolean isNeedCA) {
        // Single-entry rule, the same as the user XML map.
        userJsonApiMap.clear();
        Retrofit retrofit = getAuthJsonRetrofit(requestUrl,SDKVariates.applicationContext ,isNeedCA);
        Pair<UserJsonApi, Boolean> userJsonApiBooleanPair = new Pair<>(retrofit.create(UserJsonApi.class), isNeedCA);
        userJsonApiMap.put(requestUrl, userJsonApiBooleanPair);
        return userJsonApiBooleanPair;
    }

    /**
     * No emptiness check is made here. A new proxy is built on every call from USER_AUTH_AWS.
     */
    public static UserJsonApi getDirectUserQvMigrateJsonApi() {
        String authAddress = HttpDeviceConst.USER_AUTH_AWS;
        return RetrofitUtil.getAwsAuthJsonRetrofit(authAddress).create(UserJsonApi.class);
    }

    public static UserJsonApi getDirectUserSsoJsonApi() {
        // When the location manager gives an empty URL, the method logs it and uses USER_AUTH_SSO
        // instead of returning null. The result is never cached.
        String requestUrl = QvLocationManager.getInstance().getCurrentUrl(10);
        if(TextUtils.isEmpty(requestUrl)){
            LogUtil.e("auth address is null");
            requestUrl = HttpDeviceConst.USER_AUTH_SSO;
        }
        boolean isNeedCA = DownChannelManager.getInstance().getNeedCA();
        return RetrofitUtil.getAuthJsonRetrofit(requestUrl,SDKVariates.applicationContext, isNeedCA).create(UserJsonApi.class);
    }

    /**
     * The CA flag picks the file-transfer client: the custom-CA instance when true, the plain one
     * when false.
     */
    public static Retrofit getFileTransRetrofit(String baseUrl, boolean isNeedCA) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isNeedCA ? OkHttpUtil.getDeviceFileTransWithCustomCAInstance() : OkHttpUtil.getFileTransInstance())
                .build();
    }

    /**
     * Gson over the token-based file-transfer client, with no CA choice.
     */
    public static Retrofit getFileTransTokenRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getFileTransTokenInstance())
                .build();
    }

    protected static GsonConverterFactory getGsonConverterFactory() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return GsonConverterFactory.create(builder.create());
    }

    /**
     * JSON counterpart of getXmlDeviceAuthRetrofit. It uses the same device-auth client factory.
     */
    public static Retrofit getJsonDeviceAuthRetrofit(String baseUrl, QvDevice qvDevice) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthInstance(qvDevice))
                .build();
    }

    /**
     * isNeedCA picks the custom-CA device client or the plain one. Both take the application
     * context from SDKVariates.
     */
    public static Retrofit getJsonRetrofit(String baseUrl, boolean isNeedCA) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isNeedCA ? OkHttpUtil.getDeviceCgiWithCustomCAInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * Gson over the normal client with CA. It is shared by the shadow, OAuth-token and service
     * JSON paths.
     */
    public static Retrofit getNormalRetrofitWithCA(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClientWithCA())
                .build();
    }

    /**
     * Wraps getDirectUserQvMigrateJsonApi on the io scheduler, using -10000 for a null result.
     */
    public static Observable<UserJsonApi> getQvMigrateApi() {
        return Observable.create((ObservableOnSubscribe<UserJsonApi>) emitter -> {
                    UserJsonApi userJsonApi = getDirectUserQvMigrateJsonApi();
                    if (userJsonApi == null) {
                        EmitterUtils.onError(emitter, -10000);
                        return;
                    }
                    emitter.onNext(userJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Wraps getQvStartUpConfigJsonApi in the same way.
     */
    public static Observable<UserJsonApi> getQvStartUpConfigApi() {
        return Observable.create((ObservableOnSubscribe<UserJsonApi>) emitter -> {
                    UserJsonApi userJsonApi = getQvStartUpConfigJsonApi();
                    if (userJsonApi == null) {
                        EmitterUtils.onError(emitter, -10000);
                        return;
                    }
                    emitter.onNext(userJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Builds a new proxy from USER_START_UP_URL on every call, with the normal client.
     */
    public static UserJsonApi getQvStartUpConfigJsonApi() {
        String authAddress = HttpDeviceConst.USER_START_UP_URL;
        return RetrofitUtil.getAwsAuthJsonRetrofit(authAddress).create(UserJsonApi.class);
    }

    /**
     * The two flags pick one of four clients. TLS with CA gives
     * getDeviceCgiWithCustomCAInstance(context), TLS without CA gives
     * getDeviceCgiWithCustomCAInstance2(), CA without TLS gives getDeviceCgiInstance(context), and
     * neither gives getDeviceCgiInstance2(). Example: supportTls false and isNeedCA true give
     * getDeviceCgiInstance.
     */
    public static Retrofit getRetrofit(String baseUrl, boolean isNeedCA, boolean supportTls) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(supportTls ? (isNeedCA ? OkHttpUtil.getDeviceCgiWithCustomCAInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiWithCustomCAInstance2())
                        : (isNeedCA ? OkHttpUtil.getDeviceCgiInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiInstance2()))
                .build();
    }

    /**
     * XML converter over the xml-error device clients. The flag chooses between the custom-CA and
     * plain versions.
     */
    public static Retrofit getRetrofitXmlError(String baseUrl, boolean isNeedCA) {

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(isNeedCA ? OkHttpUtil.getDeviceCgiWithCustomCAXmlErrorInstance(SDKVariates.applicationContext) : OkHttpUtil.getDeviceCgiXmlErrorInstance(SDKVariates.applicationContext))
                .build();
    }

    /**
     * Gson over the service file-transfer client.
     */
    public static Retrofit getServiceFileTransRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getServiceFileTransInstance())
                .build();
    }

    /**
     * Same build as getNormalRetrofitWithCA.
     */
    public static Retrofit getServiceJsonRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getNormalClientWithCA())
                .build();
    }

    /**
     * Empty or null URLs return null. A miss clears the map before inserting, so switching base
     * URLs discards the earlier proxy.
     */
    public static QvShadowApi getShadowApi(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.e("alarm url is null");
            return null;
        }
        QvShadowApi qvShadowApi = qvShadowApiMap.get(baseUrl);
        if (qvShadowApi == null) {
            qvShadowApiMap.clear();
            Retrofit retrofit = getNormalRetrofitWithCA(baseUrl);
            qvShadowApi = retrofit.create(QvShadowApi.class);
            qvShadowApiMap.put(baseUrl, qvShadowApi);
        }
        return qvShadowApi;
    }

    /**
     * For calls made without a token; the same client as getNormalRetrofitWithCA.
     */
    public static Retrofit getOAuthTokenRetrofit(String baseUrl) {
        return getNormalRetrofitWithCA(baseUrl);
    }

    /**
     * Android 5.0 form of getOAuthTokenRetrofit. OkHttp enables TLS 1.2 on the sockets itself, so
     * the client is the same.
     */
    public static Retrofit getOAuthTokenRetrofitWithTls(String baseUrl) {
        return getOAuthTokenRetrofit(baseUrl);
    }

    /**
     * getTokenRetrofit with the token set for the calls that follow.
     */
    public static Retrofit getTokenRetrofit(String token, String baseUrl) {
        // The token is handed to OkHttpUtil before the builder asks for getTokenInstance. Callers
        // of the one-argument form get whatever token was set last.
        OkHttpUtil.setToken(token);
        return getTokenRetrofit(baseUrl);
    }

    /**
     * Gson over OkHttpUtil's token client, rebuilt on every call.
     */
    public static Retrofit getTokenRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(getGsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getTokenInstance())
                .build();
    }

    /**
     * Deferred wrapper around getUnbindDeviceApiUrl, which returns no null, so the error branch is
     * not reached from it.
     */
    public static Observable<DeviceApi> getUnbindDeviceApi(QvDevice qvDevice) {
        return Observable.create((ObservableOnSubscribe<DeviceApi>) emitter -> {
                    DeviceApi deviceXmlErrorApi = getUnbindDeviceApiUrl(qvDevice);
                    if(deviceXmlErrorApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(deviceXmlErrorApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    public static DeviceApi getUnbindDeviceApiUrl(QvDevice qvDevice) {
        String useIp = qvDevice.getUseIp();
        String cacheKey = qvDevice.getCgiScheme() + useIp;
        DeviceApi deviceApi = deviceApiMap.get(cacheKey);
        if(deviceApi == null){
            String baseUrl = "http" + "://" + useIp + "/";
            Retrofit retrofit = RetrofitUtil.getRetrofit(baseUrl, true, qvDevice.isSupportTls());
            deviceApi = retrofit.create(DeviceApi.class);
            deviceApiMap.put(cacheKey, deviceApi);
        }
        return deviceApi;
    }

    /**
     * Deferred wrapper around getDirectUserApi. A null result, when no request URL is set, becomes
     * error -10000.
     */
    public static Observable<UserApi> getUserApi() {
        return Observable.create((ObservableOnSubscribe<UserApi>) emitter -> {
                    UserApi userApi = getDirectUserApi();
                    if(userApi == null) {
                        EmitterUtils.onError(emitter, - 10000);
                        return;
                    }
                    emitter.onNext(userApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Wraps getDirectUserDeleteJsonApi. It errors with -10000 when USER_AUTH_AWS is empty.
     */
    public static Observable<UserJsonApi> getUserDeleteJsonApi() {
        return Observable.create((ObservableOnSubscribe<UserJsonApi>) emitter -> {
                    UserJsonApi userJsonApi = getDirectUserDeleteJsonApi();
                    if (userJsonApi == null) {
                        EmitterUtils.onError(emitter, -10000);
                        return;
                    }
                    emitter.onNext(userJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Wraps getDirectUserJsonApi. It errors with -10000 when DownChannelManager has no request
     * URL.
     */
    public static Observable<UserJsonApi> getUserJsonApi() {
        return Observable.create((ObservableOnSubscribe<UserJsonApi>) emitter -> {
                    UserJsonApi userJsonApi = getDirectUserJsonApi();
                    if (userJsonApi == null) {
                        EmitterUtils.onError(emitter, -10000);
                        return;
                    }
                    emitter.onNext(userJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Wraps getDirectUserSsoJsonApi, which falls back to USER_AUTH_SSO instead of returning null.
     */
    public static Observable<UserJsonApi> getUserSsoJsonApi() {
        return Observable.create((ObservableOnSubscribe<UserJsonApi>) emitter -> {
                    UserJsonApi userJsonApi = getDirectUserSsoJsonApi();
                    if (userJsonApi == null) {
                        EmitterUtils.onError(emitter, -10000);
                        return;
                    }
                    emitter.onNext(userJsonApi);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     *获取鉴权方式的retrofit
     * @return retrofit
     */
    public static Retrofit getXmlDeviceAuthRetrofit(String baseUrl, QvDevice qvDevice) {
          // XML converter over the client that getDeviceCgiAuthInstance builds from the device. It
          // is used by getDirectDeviceApi for auth devices.
          return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthInstance(qvDevice))
                .build();
    }

    /**
     * 获取带鉴权Http Header的xml解析异常的retrofit
     * @param url 鉴权需要的url
     * @param qvDevice 设备对象
     * @return Retrofit
     */
    public static Retrofit getXmlDeviceAuthXmlErrorRetrofit(String url, QvDevice qvDevice) {
        // Same shape as getXmlDeviceAuthRetrofit but with getDeviceCgiAuthNewInstance. It is used
        // only by getDeviceXmlErrorHandlingApi.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpUtil.getDeviceCgiAuthNewInstance(qvDevice))
                .build();
    }
}
