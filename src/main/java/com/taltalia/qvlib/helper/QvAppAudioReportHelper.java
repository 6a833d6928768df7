/*
 * Builds a zipped report of audio log files: entries in logPath are copied into outPath, the
 * copies are zipped there under a timestamped name, and the other files in outPath are deleted.
 * One shared instance holds the two paths, which initAudioLogUtil defaults under the app's files
 * directory unless they were set first. generateAudioReportFile chains the two private Observable
 * steps, both subscribed on the io scheduler, and emits the zip's file name. Nothing runs until
 * the caller subscribes.
 */
package com.taltalia.qvlib.helper;

import android.text.TextUtils;

import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvZipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QvAppAudioReportHelper {

    private String logPath;
    private String outPath;
    private boolean isInit = false;

    private QvAppAudioReportHelper() {
    }

    /**
     * FileOutputStream truncates dst, transferFrom writes inChannel.size() bytes starting at
     * position 0, and try-with-resources closes both channels even if the transfer throws.
     */
    private static void copyFile(File src, File dst) throws IOException {

        //声明 字节通道对象
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(dst).getChannel();) {
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        }

    }

    /**
     * Emits true on the io scheduler once every entry of srcPath has been copied into dstPath, or
     * fails when srcPath is not a directory. dstPath is emptied first, so files left from an
     * earlier report are gone before copying starts.
     */
    private Observable<Boolean> copyFiles(final String dstPath, final String srcPath) {
        return Observable.<Boolean>create(emitter -> {
            File dstFileDir = new File(dstPath);
            //1.则先把文件夹创建出来
            if (!dstFileDir.exists()) {
                // mkdirs also creates missing parents; its result is only logged, so a failure
                // surfaces later when writing into the directory throws.
                boolean dstSpot = dstFileDir.mkdirs();
                LogUtil.i("files create ret: " + dstSpot);
            } else {
                //2.已经存在则清空文件夹所有文件
                QvFileUtils.delAllFile(dstPath);
                LogUtil.i("clear files");
            }
            File srcFileDir = new File(srcPath);
            //3.判断是否为目录
            if (srcFileDir.isDirectory()) {
                //取出文件列表
                String[] files = srcFileDir.list();
                LogUtil.i("file size = " + ((files != null) ? files.length : "null"));
                //对每个文件进行复制
                for (String filename : files) {
                    LogUtil.i("copy file: " + filename);
                    // list() also returns subdirectories; copyFile throws on one, and RxJava
                    // passes any exception thrown inside create to onError, ending the stream
                    // without emitting true.
                    File srcFile = new File(srcPath + File.separator + filename);
                    // Entries removed after list() was taken are skipped instead of failing.
                    if (srcFile.exists()) {
                        File dstFile = new File(dstPath + File.separator + filename);
                        // An existing target is deleted and recreated empty; copyFile then
                        // truncates and overwrites it either way.
                        if (dstFile.exists()) {
                            boolean delete = dstFile.delete();
                            if (delete) {
                                //先删除再创建
                                boolean create = dstFile.createNewFile();
                                if (create) {
                                    LogUtil.i("create: " + filename);
                                }
                            }
                        }
                        copyFile(srcFile, dstFile);
                    }
                }
                // The value is always true; the caller only uses this event as the signal to start
                // zipping.
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, "log dir not directory: " + srcPath);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<String> generateZipFile(String userDir) {
        return Observable.<String>create(emitter -> {
            // Locale.US keeps the timestamp digits the same whatever the device locale, giving
            // names of the form Report_Audio_yyyy-MM-dd_HH-mm-ss.zip.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            String nowTime = fmt.format(new Date());
            String zipFileName = "Report_Audio_" + nowTime + ".zip";
            File file = new File(userDir);
            if (!file.isDirectory()) {
                EmitterUtils.onError(emitter, "this file not directory");
                return;
            } else {

                // Skips any name containing Report, so neither the new zip nor earlier report zips
                // are packed into this one; each remaining name becomes a full path under userDir
                // before zipping.
                String[] list = file.list((dir, name) -> !name.contains("Report"));
                for (int i = 0; i < list.length; i++) {
                    LogUtil.i("file: " + list[i]);
                    list[i] = userDir + File.separator + list[i];
                }
                try {
                    QvZipUtil.zipFolder(userDir + File.separator + zipFileName, list);
                    //压缩报告文件后，原始文件都应该删除，只保留压缩报告文件
                } catch (Exception e) {
                    // On a zip failure the stream errors before the cleanup below runs, so the
                    // copied files stay in userDir.
                    EmitterUtils.onError(emitter, e);
                    return;
                }
                // Listed after zipping and excluding only the new zip's name, so older report zips
                // go along with the copied logs; File.delete fails on a non-empty directory, and
                // that result is only logged.
                String[] endReport = file.list((dir, name) -> !name.equals(zipFileName));
                for (String report : endReport) {
                    LogUtil.i("delete file: " + report);
                    File delReport = new File(userDir + File.separator + report);
                    //删除文件
                    if (delReport.exists()) {
                        boolean delete = delReport.delete();
                        LogUtil.i("delete file " + report + " ret: " + delete);
                    }
                }
                // Emits only the file name; the full path is userDir joined with it.
                emitter.onNext(zipFileName);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, on the first call
     * here, and JVM class initialization makes that happen once across threads.
     */
    public static QvAppAudioReportHelper getInstance() {
        return QvAppAudioReportHelper.SingletonHolder.instance;
    }

    /**
     * flatMap subscribes to generateZipFile only after copyFiles emits, so the zip sees a fully
     * copied outPath, and a copy error skips zipping. Both paths must be set first, by
     * initAudioLogUtil or the setters, because they are read when this method is called.
     */
    public Observable<String> generateAudioReportFile() {
        return copyFiles(outPath, logPath).flatMap((Function<Boolean, ObservableSource<String>>) aBoolean
                -> generateZipFile(outPath));
    }

    public String getLogPath() {
        return logPath;
    }

    public String getOutPath() {
        return outPath;
    }

    /**
     * Runs once and only fills paths that are still empty, so a path set earlier through a setter
     * keeps its value. logPath gets a trailing separator and outPath none; java.io.File collapses
     * the doubled separator when logPath is joined with a file name.
     */
    public void initAudioLogUtil() {
        if (isInit) {
            return;
        }
        if (TextUtils.isEmpty(logPath)) {
            logPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "audio" + File.separator;
        }
        if (TextUtils.isEmpty(outPath)) {
            outPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "audio_out";
        }
        isInit = true;
    }

    /**
     * A path set after initAudioLogUtil still takes effect for the next generateAudioReportFile
     * call.
     */
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    private static class SingletonHolder {
        private static final QvAppAudioReportHelper instance = new QvAppAudioReportHelper();
    }
}
