/*
 * Sets up XLog so that app logs go to dated, per-line encoded files under logPath, and packs those
 * logs into a zip report together with device details and a logcat dump. initLogUtil must run
 * first: it fills logPath and outPath when they are empty and builds the file printer from
 * logPath. generateReportFile then chains four steps on the io scheduler: copy the log directory
 * into the output directory, write an info file, write a Phone_log file, then zip everything and
 * emit the zip's name. The single instance holds the paths, tag, age limit and callback that both
 * parts use.
 */
package com.taltalia.qvlib.helper;

import android.os.Build;
import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvZipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QvAppReportHelper {

    /**
     * Supplies app-specific text for the info file; the returned string is encoded and written
     * under the app section, after the device lines.
     */
    public interface CallBack {
        String onWriteInfo();
    }

    /**
     * Set once initLogUtil finishes, after which later calls return at once, so a tag or callback
     * given afterwards never reaches the XLog setup.
     */
    private boolean isInit = false;
    private String logPath;
    private String outPath;
    private String tag = "X-LOG";
    /**
     * Age limit in hours for dated log files, 96 being four days; shouldClean reads it on each
     * check, so a later setTimeoutFile still takes effect.
     */
    private int timeoutFile = 96;
    private CallBack callBack;

    public Observable<String> generateReportFile() {
        return generateReportFile(outPath);
    }

    private QvAppReportHelper() {}

    /**
     * An empty string falls back to outPath. Each flatMap starts the next step only after the
     * previous one emits, so an error in any step ends the chain and the later files are not
     * written; the final value is the zip's bare file name, not its full path.
     */
    public Observable<String> generateReportFile(String nowOutPath) {
        String runOutPath = nowOutPath.equals("") ? outPath : nowOutPath;
        return copyFiles(runOutPath, logPath)
                .flatMap((Function<Boolean, ObservableSource<String>>) aBoolean -> generatePhoneInfo(runOutPath))
                .flatMap((Function<String, ObservableSource<String>>) s -> generatePhoneLog(runOutPath))
                .flatMap((Function<String, ObservableSource<String>>) s -> generateZipFile(runOutPath));
    }

    /**
     * Copies the whole source with one transferFrom call starting at position 0; both channels
     * close when the block ends, including on an exception.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }

    /**
     * Emits only when dirPath is a directory, so the later steps of the chain run only in that
     * case. Otherwise it fails, so that callers can end their wait.
     */
    private Observable<Boolean> copyFiles(String targetPath, String dirPath) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            File desFile = new File(targetPath);
            // The output directory is created if missing and emptied otherwise, so a report never
            // mixes in files left from an earlier run.
            if (!desFile.exists()) {
                boolean created = desFile.mkdirs();
                LogUtil.i("files create ret: " + created);
            } else {
                QvFileUtils.delAllFile(targetPath);
                LogUtil.i("clear files");
            }
            File dir = new File(dirPath);
            if (dir.isDirectory()) {
                String[] list = dir.list();
                LogUtil.i("file size = " + (list != null ? list.length : "null"));
                for (String s : list) {
                    LogUtil.i("copy file: " + s);
                    File nowFile = new File(dirPath + File.separator + s);
                    if (nowFile.exists()) {
                        File desNowFile = new File(targetPath + File.separator + s);
                        if (!desNowFile.exists()) desNowFile.createNewFile();
                        if (desNowFile.exists() && desNowFile.delete() && desNowFile.createNewFile()) LogUtil.i("create: " + s);
                        copyFile(nowFile, desNowFile);
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                EmitterUtils.onError(emitter, "log dir not directory: " + dirPath);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Writes the info file: two lines from QvEncryptKeyStoreUtil.RsaEncrypt, one for the hex form
     * of the stored key and one for the cipher algorithm name, followed by labelled device and app
     * lines. Any existing info file is replaced.
     */
    private Observable<String> generatePhoneInfo(String path) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            File file = new File(path + File.separator + "info");
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtil.i("delete exist file: " + delete);
            }
            boolean isSuccess = file.createNewFile();
            LogUtil.i("create file ret: " + isSuccess);
            // Both writers close even if encoding or a write throws, and Observable.create then
            // turns the exception into an error for the chain.
            try (Writer writer = new FileWriter(file); BufferedWriter bufferedWriter = new BufferedWriter(writer)) {
                String key = QvEncryptKeyStoreUtil.RsaEncrypt(QvDataUtil.bytesToHex(QvEncryptKeyStoreUtil.get()));
                String algorithm = QvEncryptKeyStoreUtil.RsaEncrypt(QvEncryptKeyStoreUtil.getCipherAlgorithm());
                // The key and algorithm lines are written as returned, without encodeWithAesLog,
                // unlike every line after them.
                bufferedWriter.write(key);
                bufferedWriter.newLine();
                bufferedWriter.write(algorithm);
                writePrinter(bufferedWriter, "手机系统信息:");
                writePrinter(bufferedWriter, "系统语言: " + Locale.getDefault().getLanguage());
                writePrinter(bufferedWriter, "系统版本号: " + Build.VERSION.RELEASE);
                writePrinter(bufferedWriter, "手机型号: " + Build.MODEL);
                writePrinter(bufferedWriter, "制造厂商: " + Build.BRAND);
                bufferedWriter.newLine();
                writePrinter(bufferedWriter, "App信息:");
                if (callBack != null) writePrinter(bufferedWriter, callBack.onWriteInfo());
                bufferedWriter.newLine();
                bufferedWriter.flush();
            }
            emitter.onNext(file.getName());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Dumps the current logcat buffer and exits because of -d, using the time format from -v time,
     * and stores each output line, encoded by encodeWithAesLog, on its own line in Phone_log.
     */
    private Observable<String> generatePhoneLog(String path) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            List<String> commandList = new ArrayList<>();
            commandList.add("logcat");
            commandList.add("-d");
            commandList.add("-v");
            commandList.add("time");
            File file = new File(path + File.separator + "Phone_log");
            if (file.exists()) {
                boolean delete = file.delete();
                LogUtil.i("delete exist file: " + delete);
            }
            boolean isSuccess = file.createNewFile();
            LogUtil.i("create file ret: " + isSuccess);
            Process process = Runtime.getRuntime().exec(commandList.toArray(new String[0]));
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                 Writer writer = new FileWriter(file); BufferedWriter bufferedWriter = new BufferedWriter(writer)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    bufferedWriter.write(QvEncryptKeyStoreUtil.encodeWithAesLog(line));
                    bufferedWriter.newLine();
                }
                bufferedWriter.flush();
            } finally {
                // Destroying the process in finally releases it even when reading or writing
                // throws.
                process.destroy();
            }
            emitter.onNext(file.getName());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Zips the output directory into a file named Report_ plus the local time to the second, then
     * deletes every other entry so that only the zip remains.
     */
    private Observable<String> generateZipFile(String path) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String zipName = "Report_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".zip";
            File dirPath = new File(path);
            if (!dirPath.isDirectory()) {
                EmitterUtils.onError(emitter, "this file not directory");
                return;
            }
            // Names that contain Report are left out, so any earlier report in the directory is
            // not packed into the new one; the names are then made full paths for QvZipUtil.
            String[] paths = dirPath.list((dir, name) -> !name.contains("Report"));
            for (int i = 0; i < paths.length; i++) {
                LogUtil.i("file: " + paths[i]);
                paths[i] = path + File.separator + paths[i];
            }
            try {
                QvZipUtil.zipFolder(path + File.separator + zipName, paths);
            } catch (Exception e) {
                EmitterUtils.onError(emitter, e);
                return;
            }
            // Listing again after zipping removes every entry except the new zip, including any
            // earlier Report files.
            paths = dirPath.list((dir, name) -> !name.equals(zipName));
            for (String s : paths) {
                LogUtil.i("delete file: " + s);
                File file = new File(path + File.separator + s);
                if (file.exists()) {
                    boolean delete = file.delete();
                    LogUtil.i("delete file " + s + " ret: " + delete);
                }
            }
            emitter.onNext(zipName);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    public String getLogPath() {
        return logPath;
    }

    public String getOutPath() {
        return outPath;
    }

    /**
     * Builds the file printer for logPath: files are named by date and never backed up, and each
     * line formatted by ClassicFlattener goes through encodeWithAesLog before it is written.
     */
    private Printer getFilePrinter() {
        return new FilePrinter.Builder(logPath)
                .fileNameGenerator(new DateFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .flattener(new ClassicFlattener() {
                    @Override
                    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
                        return QvEncryptKeyStoreUtil.encodeWithAesLog(super.flatten(timeMillis, level, tag, message).toString());
                    }
                })
                .cleanStrategy(new CleanStrategy() {
                    @Override
                    public boolean shouldClean(File file) {
                        // The file name is parsed as a yyyy-MM-dd date at local midnight, and its
                        // age is counted in whole hours. Example: a file dated five days back,
                        // checked at noon, gives 132 hours, which is above the default 96, so it
                        // is deleted. A name that does not parse is logged and kept.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        try {
                            Date date = sdf.parse(file.getName());
                            long nowTime = System.currentTimeMillis();
                            long fileTime = date.getTime();
                            long difference = (nowTime - fileTime) / 3600 / 1000;
                            return difference > timeoutFile;
                        } catch (ParseException e) {
                            LogUtil.printStackTrace(e);
                        }
                        return false;
                    }
                }).build();
    }

    public static QvAppReportHelper getInstance() {
        return SingletonHolder.instance;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only the first call has an effect. Empty paths get defaults under the app's files directory,
     * and logPath ends with a separator. Level Integer.MIN_VALUE lets every level through, and
     * nst() turns off stack-trace info. With isOpenConsole, logs go to logcat as well as to the
     * file printer.
     */
    public void initLogUtil(boolean isOpenConsole, CallBack callBack) {
        if (isInit) return;
        this.callBack = callBack;
        if (TextUtils.isEmpty(logPath)) logPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "logs" + File.separator;
        if (TextUtils.isEmpty(outPath)) outPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "logs_out";
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag(tag)
                .nst()
                .build();
        Printer androidPrinter = new AndroidPrinter();
        if (isOpenConsole) XLog.init(config, androidPrinter, getFilePrinter());
        else XLog.init(config, getFilePrinter());
        isInit = true;
        LogUtil.setIsXLogInit(true);
    }

    /**
     * Starts each entry on a new line so that it never runs into the previous write, and encodes
     * only the text.
     */
    private void writePrinter(BufferedWriter bufferedWriter, String text) throws IOException {
        bufferedWriter.newLine();
        bufferedWriter.write(QvEncryptKeyStoreUtil.encodeWithAesLog(text));
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeoutFile(int timeoutFile) {
        this.timeoutFile = timeoutFile;
    }

    /**
     * Holder class, so the instance is created through class initialization the first time
     * getInstance touches it.
     */
    private static class SingletonHolder {
        private static final QvAppReportHelper instance = new QvAppReportHelper();
    }
}
