/*
 * Keeps one long-lived HTTP "down channel" open against a chosen service address and hands every
 * successful response to a listener on the main thread. start() runs a blocking request loop on a
 * new thread. The loop re-issues the same request after each 200 reply until stop() clears
 * isRunning or the subscription is disposed. Timeouts are retried only while a keep-alive window
 * remains. A 404 drops the auth cookie and restarts after a short wait, and other failures
 * re-search the service and then restart. init() must run before start() so that mContext and the
 * listener exist, and checkConnect() polls the shared flags until the channel and, optionally,
 * login are usable.
 */
package com.taltalia.qvweb.userauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.QvCACertificationUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Objects;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownChannelManager {

    /**
     * Message codes for myHandler: one carries a response body, the other signals the first
     * successful reply since the last reset.
     */
    private static final int DOWN_CHANNEL_HANDLE = 1;
    private static final int DOWN_CHANNEL_INIT_COMPLETE = 2;

    private String requestUrl;

    private Context mContext;

    /**
     * Together with maxAge (seconds) this sets the retry window in start(). The value is compared
     * against System.currentTimeMillis(), so it is epoch milliseconds.
     */
    public long lastRequestSucceedTime;
    public int maxAge;

    private OnDownChannelListener downChannelListener;

    /**
     * Listeners run on each init-complete signal. Adding the same listener twice keeps one entry,
     * and release() empties the set.
     */
    private final HashSet<onDownChannelInitListener> downChannelInitListenerSet = new HashSet<>();

    /**
     * Holds the running channel subscription and any pending delayed restart, so a single clear()
     * cancels both.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private boolean isRunning = false;

    /**
     * Stays true until the first 200 reply after a reset, so the init-complete signal fires once
     * per connection cycle.
     */
    private boolean notInit = true;

    private boolean isDownChannelInit = false;

    private int mGroupId = 0;

    private boolean needCA = false;

    private boolean isConnected = false;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread even though responses
     * arrive on the channel thread.
     */
    private final MyHandler myHandler = new MyHandler(Looper.getMainLooper(),this);

    /**
     * Holder idiom: the instance is created when getInstance() first loads this class, and class
     * loading makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DownChannelManager instance = new DownChannelManager();
    }

    public static DownChannelManager getInstance(){
        return SingletonHolder.instance;
    }

    private DownChannelManager(){

    }

    /**
     * Asks QvLocationManager to re-search the service with 0, then schedules start() after
     * WaitEx2(3000). The wait is attached to compositeDisposable, so stop() or another start()
     * cancels it.
     */
    private void researchLocal() {
        LogUtil.i("researchLocal");
        QvLocationManager.getInstance().researchCurrentService(0);
        RxJavaUtils.WaitEx2(3000,()->{
            LogUtil.i("researchLocal, start");
            start();
        }).attachCompositeDisposable(compositeDisposable);
    }

    private void waitAndStart(){
        LogUtil.i("retry");
        RxJavaUtils.WaitEx2(1000,()->{
            LogUtil.i("waitAndStart, start");
            start();
        }).attachCompositeDisposable(compositeDisposable);
    }
    /**
     * 当hosts或是groupID变化时，重启下通道
     * @param url
     * @param groupId
     * @param needCA
     */
    public void changeService(String url, int groupId, boolean needCA){
        LogUtil.i("changeService: " + url + " , " + groupId);
        // groupId is autoboxed, so equals compares values. The same address and group make the
        // call a no-op, and the running channel is left untouched.
        if (Objects.equals(requestUrl, url) && Integer.valueOf(this.mGroupId).equals(groupId)) {
            LogUtil.i("changeService: filter ");
            return;
        }

        // With the same group, a different address is ignored while a channel is connected. For
        // example, url "b" arriving while connected to "a" in group 3 keeps "a", and needCA is not
        // updated either.
        if (groupId == this.mGroupId && !TextUtils.isEmpty(this.requestUrl) && !Objects.equals(requestUrl,url) && isConnected()) {
            LogUtil.i("current connect normal");
            return;
        }

        // stop() also clears the auth cookie, so the new address starts from a fresh session.
        stop();
        this.requestUrl = url;
        this.mGroupId = groupId;
        this.needCA = needCA;
        start();
    }

    /**
     * Emits a single 0 and completes once the channel is usable. It errors with -999 if
     * SDKConfig.WAIT_AUTH_CONNECT_TIME_OUT rounds pass first. It sleeps on an io thread, so each
     * unmet round costs about one second.
     */
    public Observable<Long> checkConnect(boolean checkAuth, OnCheckLoginListener checkLoginListener) {
        return Observable.<Long>create(emitter -> {
            boolean hasWaitedForConnect = false; // 是否循环等待过下通道
            boolean hasRetryLogin = false; //是否已经发起过登陆请求
            for(int i=0; i< SDKConfig.WAIT_AUTH_CONNECT_TIME_OUT; i++){
                // Runs on the first round only. It waits up to five one-second sleeps while the
                // channel is initialized but not yet connected, and leaves at once if it is not
                // initialized or already connected.
                if(!hasWaitedForConnect && !isConnected()){ // 等待5s 下通道连接是否成功
                    int index = 0;
                    while (index < 5){
                        if(isInit() && !isConnected()){
                            LogUtil.i("wait connect: "+  index);
                            SystemClock.sleep(1000);
                            index++;
                        }else{
                            break;
                        }
                    }
                    hasWaitedForConnect = true;
                }

                boolean missRequestUrl = TextUtils.isEmpty(requestUrl);
                boolean missInit = !isInit();
                boolean missLogin = !checkLoginListener.isLogin();

                // Round index 4, about the fifth second, triggers one service re-search if no
                // address is known yet.
                if(i == 4 && missRequestUrl){  // 第5秒还没找到地址，发起一次切换线路
                    QvLocationManager.getInstance().researchCurrentService(0);
                }

                if(checkAuth){
                    // A re-login is requested at most once, and only when the address and channel
                    // are ready but the user is not logged in.
                    if(!missRequestUrl && !missInit && missLogin && !hasRetryLogin){  // 未登录时发起一次重新登录
                        QvAuthManager.getInstance().retryLogin();
                        hasRetryLogin = true;
                    }
                    if(missRequestUrl || missInit || missLogin) {
                        LogUtil.i("wait login "+ (i+1)+" : "  + missRequestUrl + " " + missInit + " " + missLogin);
                        SystemClock.sleep(1000);
                        continue;
                    }
                } else {
                    if (missRequestUrl || missInit) {
                        LogUtil.i("wait down channel " + (i+1) + " : " + missRequestUrl + " " + missInit);
                        SystemClock.sleep(1000);
                        continue;
                    }
                }
                // A connected flag is not required here, only a completed first reply, so the
                // channel is restarted if something stopped it in the meantime.
                if(!isRunning()){
                    start(); // 重启下通道
                }
                if (emitter.isDisposed()) {
                    return;
                } else {
                    emitter.onNext(0L);
                    emitter.onComplete();
                }
                return;
            }
            EmitterUtils.onError(emitter, -999);
        }).subscribeOn(Schedulers.io());
    }

    public void clearService(){
        // An empty address makes start() return early, which keeps the channel off until
        // changeService() supplies one.
        requestUrl = "";
        needCA = false;
        mGroupId = 0;
    }

    /**
     * Reached when the channel answers 404. It drops the auth cookie, tells the listener, and
     * resets notInit so the next success fires init-complete again. It then restarts after
     * WaitEx2(1000). downChannelListener must already be set by init().
     */
    public void dealWithNotFound(){
        CookieHelper.getInstance().clearAuthCookie();
        downChannelListener.onCookieClear();
        notInit = true;
        waitAndStart();
    }

    public boolean getNeedCA(){
        return  needCA;
    }

    public String getRequestUrl(){
        return requestUrl;
    }

    public void init(Context context, OnDownChannelListener downChannelListener){
        LogUtil.i("init down channel");
        mContext = context;
        notInit = true;
        this.downChannelListener = downChannelListener;
        isDownChannelInit = true;
    }

    public boolean isConnected(){
        return isConnected;
    }

    public boolean isDownChannelInit(){
        return isDownChannelInit;
    }

    public boolean isInit(){
        return !notInit;
    }

    public boolean isRunning(){
        return isRunning;
    }

    public void release(){
        LogUtil.i("release down channel");
        downChannelInitListenerSet.clear();
        isDownChannelInit = false;
        clearService();
        // 停止下通道
        stop();
    }

    /**
     * stop() already resets notInit and isConnected and clears the cookie. Here the listener is
     * also told the cookie is gone before the channel reopens.
     */
    public void restart(){
        stop();
        downChannelListener.onCookieClear();
        notInit = true;
        isConnected = false;
        start();
    }

    public void setDownChannelInitListener(onDownChannelInitListener downChannelInitListener){
        downChannelInitListenerSet.add(downChannelInitListener);
        LogUtil.i("set size = " + downChannelInitListenerSet.size());
    }

    /**
     * 开启鉴权接口
     */
    public void start() {
        // Cancels the previous loop and any pending delayed restart before opening a new one, so
        // at most one channel subscription is held.
        compositeDisposable.clear();// 先停止之前的下通道
        if (TextUtils.isEmpty(requestUrl)) {
            LogUtil.e("auth url is null!");
            return;
        }
        // Set only after the address check, so a call with no address leaves the flag unchanged.
        isRunning = true;
        Observable.<ResponseBody>create(emitter -> {
            OkHttpClient client = OkHttpUtil.getAuthInstanceWithCookie(mContext,needCA);
            Request.Builder builder = new Request.Builder();
            int authMode = SDKConfig.getLoginMode();
            // The path depends on the login mode. Unknown modes fall back to the same path as
            // third-party login.
            switch (authMode) {
                case SDKConst.MODE_NO_LOGIN:
                    builder.url(requestUrl + "auth/nologin;jus_duplex=down");
                    break;
                case SDKConst.MODE_THIRD_LOGIN:
                    builder.url(requestUrl + "auth/user;jus_duplex=down");
                    break;
                case SDKConst.MODE_DELI:
                    builder.url(requestUrl + "auth/user/deli;jus_duplex=down");
                    break;
                default:
                    builder.url(requestUrl + "auth/user;jus_duplex=down");
                    break;
            }
            Request request = builder.build();
            // Each pass blocks on one request. When it returns, a 200 reply posts its body and the
            // loop immediately re-issues the request. The loop therefore ends only on dispose, a
            // non-200 code, an exception, or isRunning being cleared.
            while (isRunning){
                Call call = client.newCall(request);
                try (Response response = call.execute()) {
                    // Checked after the blocking call returns, so a reply that arrives after
                    // stop() is discarded.
                    if (emitter.isDisposed()) {
                        LogUtil.e("Down Channel stop");
                        break;
                    } else {
                        int code = response.code();
                        if (code == 200) {
                            Message message = Message.obtain();
                            message.what = DOWN_CHANNEL_HANDLE;
                            ResponseBody body = response.body();
                            // The body is read into a String inside try-with-resources, before the
                            // response is closed.
                            message.obj = body == null ? null : body.string();
                            myHandler.sendMessage(message);
                            isConnected = true;
                            if (notInit) {
                                LogUtil.i("down channel init complete");
                                myHandler.sendEmptyMessage(DOWN_CHANNEL_INIT_COMPLETE);
                                notInit = false;
                            }
                        } else {
                            LogUtil.i("ret: code = " + code);
                            // Non-200 codes end the loop and report the code. onError treats a
                            // digits-only message as a status code.
                            EmitterUtils.onError(emitter, code);
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    // Only a SocketTimeoutException can pass the retry predicate. An SSLException
                    // first refreshes the CA certificate, and any other exception is reported as
                    // -1.
                    if (e instanceof SocketTimeoutException) {
                        emitter.tryOnError(e);
                    } else if (e instanceof SSLException) {
                        QvCACertificationUtil.INSTANCE.updateCACertification();
                        emitter.tryOnError(e);
                    } else {
                        EmitterUtils.onError(emitter, -1);
                    }
                    break;
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .retry(throwable -> {
                    LogUtil.printStackTrace(throwable);
                    boolean hasTimeout = throwable instanceof SocketTimeoutException;
                    // 当超过maxAge读取超时了，就不再重试了
                    boolean withInAge = ((long)maxAge*1000 - (System.currentTimeMillis() - lastRequestSucceedTime)) > 40000;
                    LogUtil.i("retry:" + hasTimeout + " can retry: " + withInAge + " maxAge:" + maxAge);
                    // 没有超过保活时间之前，可以重试
                    return hasTimeout && withInAge;
                })
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription here lets stop() and start() dispose the loop,
                        // and disposal also stops further retries.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("connect error : "+ e.getMessage());
                        isConnected = false;
                        compositeDisposable.clear();
                        // A 404 code goes to dealWithNotFound(). Any other code, or a message that
                        // is not digits only, re-searches the service and restarts after the
                        // delay.
                        if(TextUtils.isDigitsOnly(e.getMessage())){
                            int code = Integer.parseInt(e.getMessage());
                            if(code!=404){
                                //其他错误，研究下线路
                                researchLocal();
                                return;
                            }

                            dealWithNotFound();
                        }else{
                            //其他错误，研究下线路
                            researchLocal();

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clearing isRunning ends the loop once the current blocking request returns. Clearing the
     * disposables cancels delayed restarts immediately.
     */
    public void stop(){
        notInit = true;
        isConnected = false;
        isRunning = false;
        compositeDisposable.clear();
        // 清空cookie
        CookieHelper.getInstance().clearAuthCookie();
    }

    /**
     * A weak reference keeps the handler from holding the manager. Messages that arrive after the
     * manager is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DownChannelManager> weakReference;

        public MyHandler(Looper looper, DownChannelManager channelManager){
            super(looper);
            weakReference = new WeakReference<>(channelManager);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownChannelManager channelManager = weakReference.get();
            if(channelManager != null){
                switch (msg.what) {
                    case DOWN_CHANNEL_HANDLE:
                        // msg.obj is null when the 200 reply had no body, and the listener
                        // receives that null.
                        channelManager.downChannelListener.onReceiveMessage((String) msg.obj);
                        break;
                    case DOWN_CHANNEL_INIT_COMPLETE:
                        for (onDownChannelInitListener listener : channelManager.downChannelInitListenerSet) {
                            // Null entries are skipped because a HashSet can hold one null
                            // listener.
                            if (listener != null) {
                                listener.initComplete();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Receives each channel reply on the main thread and is told whenever the auth cookie is
     * cleared.
     */
    public interface OnDownChannelListener{
        void onReceiveMessage(String message);
        void onCookieClear();
    }

    public interface onDownChannelInitListener{
        void initComplete();
    }

    /**
     * Supplies the login state that checkConnect() waits for when checkAuth is true.
     */
    public interface OnCheckLoginListener {
        boolean isLogin();
    }
}
