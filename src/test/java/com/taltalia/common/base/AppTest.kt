/*
 * Starts the app as TestApp and checks three things: App.instance is also the app context, the
 * application id comes from TestApp's getAppInfo, and a log line lands in a non-empty file in the
 * report helper's log folder.
 */
package com.taltalia.common.base

import com.elvishew.xlog.XLog
import com.taltalia.qvlib.helper.QvAppReportHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class AppTest {

    @Test
    fun startUpMakesTheAppReachableAndLogsToFiles() {
        val app = App.instance
        assertSame(app, App.getContext())
        assertEquals("com.taltalia.test", app.applicationId)

        XLog.i("start-up")
        val logDir = File(QvAppReportHelper.getInstance().logPath)
        assertTrue(logDir.listFiles()!!.any { it.length() > 0 })
    }
}
