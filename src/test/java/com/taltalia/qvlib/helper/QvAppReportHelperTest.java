/*
 * Checks the archives that QvAppReportHelper and QvAppAudioReportHelper build, plus one refusal
 * from QvReportManager. The main test logs a line, polls the helper's log folder until a non-empty
 * file appears, builds the zip, then collects its entry names and the lines of the entry named
 * after that log file, expecting the logged text not to appear verbatim. The other report tests
 * point the helpers at states with nothing to pack and expect the returned stream to end in an
 * error.
 */
package com.taltalia.qvlib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalia.common.base.TestApp;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.report.QvReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvAppReportHelperTest {

    @Test
    public void reportZipHoldsInfoPhoneLogAndEncryptedAppLogs() throws Exception {
        QvAppReportHelper helper = QvAppReportHelper.getInstance();
        LogUtil.i("door", "door opened");
        // the file printer writes on its own thread
        File[] logs = new File[0];
        // Polls up to 50 times at 100 ms, about five seconds; if no file appears, logs stays empty
        // and the test fails at logs[0].
        for (int i = 0; i < 50 && logs.length == 0; i++) {
            Thread.sleep(100);
            // listFiles returns null while the folder does not exist, which is why the null result
            // is ignored instead of replacing logs.
            File[] found = new File(helper.getLogPath()).listFiles(f -> f.length() > 0);
            logs = found == null ? logs : found;
        }

        // blockingFirst waits for the zip and yields its name, which is relative to getOutPath.
        String zipName = helper.generateReportFile().blockingFirst();

        List<String> names = new ArrayList<>();
        List<String> appLogLines = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(helper.getOutPath(), zipName))) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
                if (entry.getName().equals(logs[0].getName())) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zip.getInputStream(entry)));
                    for (String line; (line = reader.readLine()) != null; ) {
                        appLogLines.add(line);
                    }
                }
            }
        }
        // The archive must hold the "info" and "Phone_log" entries plus the app log under its own
        // file name.
        assertTrue(names.containsAll(List.of("info", "Phone_log", logs[0].getName())));
        assertFalse(appLogLines.isEmpty());
        // Lines were read, yet none contains the logged text, so the log is not copied into the
        // archive as plain text.
        assertTrue(appLogLines.stream().noneMatch(line -> line.contains("door opened")));
    }

    @Test
    public void aReportWithoutItsLogFolderEndsInAnError() {
        QvAppReportHelper helper = QvAppReportHelper.getInstance();
        String logPath = helper.getLogPath();
        // The log path now names a "missing" subfolder; it is restored in finally because the
        // helper is a shared instance that later tests reuse.
        helper.setLogPath(new File(logPath, "missing").getPath());
        try {
            // awaitDone caps the wait at 10 seconds, so a stream that never ends fails the test
            // instead of hanging.
            helper.generateReportFile().test().awaitDone(10, TimeUnit.SECONDS).assertError(Throwable.class);
        } finally {
            helper.setLogPath(logPath);
        }
    }

    @Test
    public void anAudioReportBeforeAnyAudioLogEndsInAnError() {
        QvAppAudioReportHelper audio = QvAppAudioReportHelper.getInstance();
        // The audio log utility is set up but nothing is written, so generating the report has no
        // audio log to pack.
        audio.initAudioLogUtil();
        audio.generateAudioReportFile().test().awaitDone(10, TimeUnit.SECONDS).assertError(Throwable.class);
    }

    @Test
    public void withoutAP2PManagerTheAppInfoUrlIsRefused() {
        AtomicReference<QvResult<String>> result = new AtomicReference<>();
        QvReportManager.getInstance().getAppInfoUrl(result::set);
        // With no P2P manager set in this test, the callback arrives synchronously with code
        // -10025.
        assertEquals(-10025, result.get().getCode());
    }
}
