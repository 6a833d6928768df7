package com.taltalia.common.base

import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.stub.keystore.AndroidKeyStoreProvider

/**
 * The app's Application for the tests: App with fixed build facts, and the AndroidKeyStore
 * stand-in registered before App's start-up uses it.
 */
class TestApp : App() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }

    override fun getAppInfo() = ApplicationInfo(
        isBuildRelease = false,
        applicationId = "com.taltalia.test",
        compileTime = 0L,
        isAppDebugMode = false,
        versionCode = 1,
        versionName = "1.0"
    )

    override fun getAppReportInfo() = "test report info"
}
