package com.taltalia.qvfun.publico;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.stub.keystore.AndroidKeyStoreProvider;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The tests' side of the phone that the app starts on, run by Robolectric before each test makes
 * its Application (registered in META-INF/services): the device's key store (a stand-in) is
 * there, and Koin, which the Application starts once per process on a phone, is stopped, so that
 * each test's new Application can start it again. The SDK's auth version is the app's (v2, which
 * CoreApplication sets) before anything makes the QvOpenSDK singleton, which picks its API then,
 * so that an SDK test run first does not leave the app a v1 SDK; its CGI scheme is the one a new
 * process has (tests of plain-HTTP devices change it).
 */
public class AppTestEnvironment implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        GlobalContext.INSTANCE.stopKoin();
        SDKConfig.AUTH_MANAGER_V2 = true;
        SDKConfig.CGI_PROTOCOL = SDKConst.CGI_SCHEME_HTTPS;
    }
}
