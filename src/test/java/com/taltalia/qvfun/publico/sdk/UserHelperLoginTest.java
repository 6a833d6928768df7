package com.taltalia.qvfun.publico.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Logging in through the app (UserHelper.userLogin) on the cloud stand-in, and the device list the
 * SDK loads from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHelperLoginTest {
    private static final String EMAIL = "owner@example.com";
    private static final String PASSWORD = "Secret123";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start("cam-1");
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
    }

    @Test
    public void aSignedUpAccountLogsInAndLoadsItsBoundDevice() {
        assertEquals(0, hosts.signUp(EMAIL, PASSWORD));
        assertEquals(0, hosts.logIn(EMAIL, PASSWORD));
        assertEquals(EMAIL, AppInfo.getInstance().getUsername());
        assertEquals(AppInfo.getInstance().getAccountId(), AppVariates.getUser().getId());

        assertEquals(0, hosts.bind("cam-1"));
        QvResult<?> list = Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set));
        assertEquals(0, list.getCode());
        List<?> devices = (List<?>) list.getResult();
        assertEquals(1, devices.size());
        assertEquals("cam-1", ((QvDevice) devices.get(0)).getUmid());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        assertEquals(0, hosts.signUp(EMAIL, PASSWORD));
        assertNotEquals(0, hosts.logIn(EMAIL, "Wrong123"));
        assertEquals(0, hosts.logIn(EMAIL, PASSWORD));
    }
}
