/*
 * check asks the report service whether a log report is wanted. Only when that call succeeds and
 * returns true does it generate a report file. It then uploads each emitted file from the helper's
 * output folder and logs the upload result.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvlib.helper.QvAppReportHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.report.QvReportManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class AppLogReportManager {
    private AppLogReportManager() {
    }

    public static AppLogReportManager getInstance() {
        return SingletonHolder.instance;
    }

    public void check() {
        QvReportManager.getInstance().getReportStatus(qvResult -> {
            if (qvResult.retSuccess() && qvResult.getResult()) {
                // The Disposable is not kept, so generation cannot be cancelled from here.
                // Generation errors reach the empty onError and are dropped.
                QvAppReportHelper.getInstance().generateReportFile().subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String fileName) {
                        // Each emitted name is joined to the helper's output folder, e.g. outPath
                        // + "/" + "report.zip".
                        QvReportManager.getInstance().uploadFile(new File(QvAppReportHelper.getInstance().getOutPath() + File.separator + fileName), result -> LogUtil.i("upload ret: " + result));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    private static class SingletonHolder {
        private static final AppLogReportManager instance = new AppLogReportManager();
    }
}
