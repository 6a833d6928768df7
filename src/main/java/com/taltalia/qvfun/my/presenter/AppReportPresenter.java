/*
 * Presenter for the feedback screen: it offers the in-memory device list for selection, then
 * builds a plain-text feedback body and hands the view an email send intent. Without an attachment
 * the intent is built at once. With one, a report file is generated through QvAppReportHelper and
 * observed on the main thread, and when it arrives it is attached through a FileProvider content
 * URI. A generation error is shown as a message, and no intent is sent.
 */
package com.taltalia.qvfun.my.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.my.contract.AppReportContract;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class AppReportPresenter extends QvBasePresenter<AppReportContract.Model, AppReportContract.View>
        implements AppReportContract.Presenter {

    public AppReportPresenter(AppReportContract.Model model, AppReportContract.View view) {
        super(model, view);
    }

    @Override
    public void init() {
        getV().showDeviceList(DeviceList.mList);
    }

    /**
     * The body is the user text, a blank line, an optional device line, then app and phone lines;
     * a device named Cam1 gives "Device: Cam1", and the phone line joins model, brand and Android
     * release with underscores.
     */
    @Override
    public void sendLog(String title, String main, Device device, boolean hasFile) {
        LogUtil.i("sendLog: \ntitle: " + title + "\nmain: " + main + "\ndevice: " + (device != null ? device.toString() : "null"));
        final String name = "Feedback:" + title;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(main);
        stringBuilder.append("\n\n");
        if (device != null) {
            stringBuilder.append("Device: ").append(device.getDeviceName()).append("\n");
        }
        stringBuilder.append("App version: ")
                .append(QvBaseApp.getInstance().getString(com.taltalia.qvfun.core.R.string.app_name))
                .append("_")
                .append(App.Companion.getInstance().getAppInfo().getVersionName())
                .append("\n");
        stringBuilder.append("Phone info ")
                .append(Build.MODEL)
                .append("_")
                .append(Build.BRAND)
                .append("_")
                .append(Build.VERSION.RELEASE)
                .append("\n");
        // With no file, the null name and path skip the attachment branch of sendTargetLog, since
        // TextUtils.isEmpty treats null as empty.
        if (!hasFile) {
            sendTargetLog(null, null, name, stringBuilder.toString());
        } else {
            getV().showLoading();
            QvAppReportHelper.getInstance().generateReportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String fileName) {
                            // Generation can finish after the view detaches, so each callback
                            // checks attachment before using it.
                            if (!isViewAttached()) {
                                return;
                            }
                            getV().hideLoading();
                            sendTargetLog(fileName, QvAppReportHelper.getInstance().getOutPath(), name, stringBuilder.toString());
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
        }
    }

    private void sendTargetLog(String name, String path, String title, String content) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward email apps, and the subject is the
        // title with the "Feedback:" prefix.
        email.setType("message/rfc822");
        String[] emails = {"feedback@mail.example"};
        email.putExtra(Intent.EXTRA_EMAIL, emails);
        email.putExtra(Intent.EXTRA_SUBJECT, title);
        email.putExtra(Intent.EXTRA_TEXT, content);
        if (!TextUtils.isEmpty(name)) {
            File file = new File(path + "/" + name);
            // A missing file ends the call with a message, and no intent reaches the view.
            if (!file.exists()) {
                getV().showMessage("file not found");
                return;
            }
            // setFlags replaces any flags already on the intent; the URI authority must match a
            // FileProvider declared for the application id, otherwise getUriForFile throws.
            email.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() + ".file_provider", file);
            email.putExtra(Intent.EXTRA_STREAM, contentUri);
        }
        getV().showSendEmail(email);
    }
}
