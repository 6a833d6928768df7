package com.taltalia.qvfun.publico;

import com.taltalia.stub.keystore.AndroidKeyStoreProvider;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The tests' side of the phone that the app starts on, run by Robolectric before each test makes
 * its Application (registered in META-INF/services): the device's key store (a stand-in) is
 * there, and Koin, which the Application starts once per process on a phone, is stopped, so that
 * each test's new Application can start it again.
 */
public class AppTestEnvironment implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        GlobalContext.INSTANCE.stopKoin();
    }
}
