/*
 * Presenter for a test and diagnostics screen. queryInfo fills the view with push mode, push
 * token, server address, server id and IoT control protocol, and logs the in-memory and database
 * device lists. Switching server or server id stores the new value, wipes cached login data and
 * restarts the app. serviceTest pings the P2P host and then the auth host, streaming each result
 * to the view. The send methods build a log or audio report file after a storage permission check
 * and pass the view an intent that attaches it. The imported SpUtil is used only for the no-login
 * user name, and the fully qualified one for everything else.
 */
package com.taltalia.qvfun.my.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.core.QvCore;
import com.taltalia.iotcontrol.QvIotControlManager;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.database.AppDatabase;
import com.taltalia.qvfun.my.contract.TestInfoContract;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvlib.helper.QvAppAudioReportHelper;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class TestInfoPresenter extends BasePresenter<TestInfoContract.Model, TestInfoContract.View>
        implements TestInfoContract.Presenter {

    /**
     * Holds the running ping subscription, so a new serviceTest call, or one with false, can
     * cancel it with clear().
     */
    private CompositeDisposable compositeDisposableServiceInfo = new CompositeDisposable();

    public TestInfoPresenter(TestInfoContract.Model model, TestInfoContract.View view) {
        super(model, view);
    }

    @Override
    public void queryInfo() {
        getV().showPushMode(com.taltalia.qvfun.publico.util.SpUtil.getInstance().getAppPushMode());
        // Any exception while asking for the FCM token is only logged, so the rest of the info is
        // still shown.
        try {
            if (com.taltalia.qvfun.publico.util.SpUtil.getInstance().getAppPushMode() == AppConst.PUSH_MODE_FCM) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        LogUtil.d("FcmPushService", "onComplete task.getException() = " + task.getException());
                        return;
                    }
                    // Get new FCM registration token
                    final String token = task.getResult();
                    // The token arrives asynchronously; the empty token set below is a default
                    // that this listener replaces only when the request succeeded with a non-empty
                    // token and the view is still attached.
                    if (!TextUtils.isEmpty(token) && isViewAttached()) {
                        getV().showToken(token);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        getV().showToken("");
        final String serviceIp = com.taltalia.qvfun.publico.util.SpUtil.getInstance().getAppServiceIp();
        getV().showServiceInfo(TextUtils.isEmpty(serviceIp) ? "Default" : serviceIp);

        String serviceId = com.taltalia.qvfun.publico.util.SpUtil.getInstance().getServiceId();
        // An empty stored id falls back to AppConfig.OEM_ID, and the second flag is always
        // computed from AppConfig.OEM_ID, not from the id shown.
        getV().showId(TextUtils.isEmpty(serviceId) ? AppConfig.OEM_ID : serviceId, QvDeviceHelper.getInstance().isMainOem(AppConfig.OEM_ID));

        // The device dumps below go only to the log and cover both the in-memory list and every
        // database device with its channels.
        LogUtil.i("current device list count = " + DeviceList.mList.size());
        for (Device i : DeviceList.mList) {
            LogUtil.i("device info = " + i.toString());
        }
        final List<Device> devices = AppDatabase.getAllDeviceList();
        LogUtil.i("local all device count = " + devices.size());
        for (Device i : devices) {
            LogUtil.i("device info: \n" + i.toString());
            for (Channel j : i.getChannelList()) {
                LogUtil.i("channel info: \n" + j.toString());
            }
        }
        getV().showIotControlProtocol(com.taltalia.qvfun.publico.util.SpUtil.getInstance().getIotControlProtocol());// IoT control method
    }

    @Override
    public void switchServerId(String id) {
        // Both server switches store the value first, so it is saved before clearAndRestart
        // restarts the app.
        com.taltalia.qvfun.publico.util.SpUtil.getInstance().setServiceId(id);
        clearAndRestart();
    }

    @Override
    public void switchServer(String server) {
        com.taltalia.qvfun.publico.util.SpUtil.getInstance().setAppServiceIp(server);
        clearAndRestart();
    }

    @Override
    public void serviceTest(boolean isTest) {
        // Clearing first cancels any earlier run; when isTest is false, that is all the call does.
        compositeDisposableServiceInfo.clear();
        if (!isTest) {
            return;
        }
        getV().showServiceTestInfo("start", true);
        String p2p = SDKVariates.getP2PManager().getAddress();
        if (TextUtils.isEmpty(p2p)) {
            getV().showServiceTestInfo("p2p address is null", false);
            return;
        }
        String[] strings = p2p.split("/?username");
        // keep only the host between "//" and the port separator
        String url = "";
        if (strings.length > 0 && strings[0].contains("//") && strings[0].contains(":")) {
            int start = strings[0].indexOf("//") + 2;
            int end = strings[0].lastIndexOf(":") < start ? strings[0].length() : strings[0].lastIndexOf(":");
            url = strings[0].substring(start, end);
        }
        LogUtil.i("p2p: " + p2p + " ,url: " + url);
        String auth = QvLocationManager.getInstance().getCurrentUrl(0);
        LogUtil.i("auth: " + auth);
        if (TextUtils.isEmpty(auth)) {
            getV().showServiceTestInfo("auth address is null", false);
            return;
        }
        int authStart = auth.indexOf("//") + 2;
        int authEnd = auth.lastIndexOf(":") < authStart ? auth.length() : auth.lastIndexOf(":");
        // concat pings the P2P host to completion before the auth host; every line after the
        // opening "start" message is shown with false.
        Observable.concat(QvNetUtil.PingService(url),
                        QvNetUtil.PingService(auth.substring(authStart, authEnd)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposableServiceInfo.add(d);
                    }

                    @Override
                    public void onNext(String info) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().showServiceTestInfo(info, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().showServiceTestInfo(e.getMessage(), false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setIotControlProtocol(int protocol) {
        com.taltalia.qvfun.publico.util.SpUtil.getInstance().setIotControlProtocol(protocol);// IoT control method
        // The manager gets the value read back from storage, while the view gets the argument as
        // passed.
        QvIotControlManager.getInstance().setCurrentType(com.taltalia.qvfun.publico.util.SpUtil.getInstance().getIotControlProtocol());
        getV().showIotControlProtocol(protocol);
    }

    /**
     * （1）清理本地服务地址 （2）恢复默认无登录信息 （3）清理密码本地信息
     */
    private void clearAndRestart() {
        // clear local service info
        QvCore.getInstance().clearLocalServerAddress();
        // clear sp value
        SpUtil.getInstance().setNoLoginUserName("");
        // The password and all cached database data are also removed before the restart.
        AppInfo.getInstance().clearPassword();
        AppDatabase.deleteAllCacheData();
        // The restart uses the view's activity, so the view must be attached here.
        SystemUtil.restartApp(getV().getActivity());
    }

    @Override
    public void sendAudioLog() {
        // Generation starts only inside the storage permission callback, and results are observed
        // on the main thread so the view can be updated directly.
        QvPermissionUtils.externalStorage(mContext, () -> {
            getV().showLoading();
            QvAppAudioReportHelper.getInstance().generateAudioReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String name) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            // The output path comes from the audio helper, not from
                            // QvAppReportHelper.
                            sendTargetLog(name, QvAppAudioReportHelper.getInstance().getOutPath());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            getV().showMessage("error: " + throwable.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    @Override
    public void sendLog() {
        // Same flow as sendAudioLog, but with the general report helper and its output path.
        QvPermissionUtils.externalStorage(mContext, () -> {
            getV().showLoading();
            QvAppReportHelper.getInstance().generateReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String name) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            sendTargetLog(name, QvAppReportHelper.getInstance().getOutPath());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            getV().showMessage("error: " + throwable.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    /**
     * Unlike the feedback presenter's version, this needs a file, sets no recipient or body, and
     * makes the subject from the app name and the file name minus its last four characters, so
     * "log.zip" gives "<app name>-log".
     */
    final void sendTargetLog(String name, String path) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("application/octet-stream");
        email.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name) + "-" + name.substring(0, name.length() - 4));
        File file = new File(path + "/" + name);
        // A missing file stops here with a message, and the view gets no intent.
        if (!file.exists()) {
            getV().showMessage("file not found");
            return;
        }
        // setFlags replaces existing intent flags, and the authority is the application id plus
        // ".file_provider", as in the feedback presenter.
        email.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        Uri uriForFile = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() + ".file_provider", file);
        email.putExtra(Intent.EXTRA_STREAM, uriForFile);
        getV().sendLog(email);
    }
}
