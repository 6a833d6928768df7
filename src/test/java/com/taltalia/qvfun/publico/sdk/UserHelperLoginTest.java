package com.taltalia.qvfun.publico.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.impl.QvAuthManager;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.device.bean.json.respond.ShareAccessSwitchContent;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppConst;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.MessageLoginState;
import com.taltalia.qvfun.publico.entity.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * Logging in through the app (UserHelper.userLogin) on the cloud stand-in, and the device list the
 * SDK loads from it; the SDK's start (SdkManager.init) and the login listeners' rules.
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
        AppVariates.setAuthMode(AppConst.APP_AUTH_MODE_LOGIN);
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

    @Test
    public void aSecondStartOfTheSdkDoesNothing() throws Exception {
        hosts.startSdk();
        // each start empties the record cache; a recording there is kept by the next screen's start
        File recording = new File(AppVariates.recordCachePath, "rec.mp4");
        assertTrue(recording.getParentFile().mkdirs() || recording.getParentFile().isDirectory());
        assertTrue(recording.createNewFile());
        SdkManager.getInstance().init();
        assertTrue(recording.exists());
    }

    @Test
    public void inNoLoginModeTheLoginIsMarkedBeforeTheSdkHasStarted() {
        AppVariates.setAuthMode(AppConst.APP_AUTH_MODE_NO_LOGIN);
        LoginStates states = new LoginStates();
        EventBus.getDefault().register(states);
        try {
            SdkManager.getInstance().init();
            // at once, with an empty user: the screens' login gates pass before the SDK is up
            assertTrue(AppVariates.isLoginSuccess);
            assertNull(AppVariates.getUser().getAccount());
            assertTrue(states.received.isEmpty());
            // the SDK up, its no-login start at the cloud is reported as a login
            Hosts.idleUntil(() -> !states.received.isEmpty());
            assertEquals(List.of(true), states.received);
        } finally {
            EventBus.getDefault().unregister(states);
        }
    }

    @Test
    public void theLogoutTellsTheListenersStillRegistered() {
        // the login starts the alarm server's login on its own, and a logout first waits for that
        // (up to 30 s of SystemClock, which Robolectric does not wait): the test waits for it
        AtomicReference<Integer> alarmLogin = new AtomicReference<>();
        QvAuthManager.getInstance().setAlarmListener(alarmLogin::set);
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        Hosts.idleUntil(() -> alarmLogin.get() != null);
        QvAuthManager.getInstance().setAlarmListener(null);
        List<String> told = new ArrayList<>();
        UserHelper.QvUserLoginListener kept = listener("kept", told);
        UserHelper.QvUserLoginListener removed = listener("removed", told);
        UserHelper.getInstance().addUserLoginInterface(kept);
        UserHelper.getInstance().addUserLoginInterface(removed);
        UserHelper.getInstance().removeUserLoginInterface(removed);
        try {
            assertEquals(0, Hosts.awaitCode(l -> UserHelper.getInstance().logout(l::set)));
            assertEquals(List.of("kept logout"), told);
            assertNull(AppVariates.getUser());
            AppVariates.isLoginSuccess = false;
        } finally {
            UserHelper.getInstance().removeUserLoginInterface(kept);
        }
    }

    @Test
    public void theUserAuthCoreHearsTheShareAccessAndShareApplyReplies() {
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        assertEquals(0, hosts.bind("cam-1"));
        // the user-auth core takes the down channel over and logs in on it
        QvUserAuthCore core = QvUserAuthCore.getInstance();
        core.initParams(RuntimeEnvironment.getApplication());
        Hosts.idleUntil(() -> DownChannelManager.getInstance().isInit());
        QvUser user = new QvUser();
        user.setAccount(EMAIL);
        user.setPwd(QvEncrypt.sha256(PASSWORD));
        assertEquals(0, Hosts.awaitCode(l -> core.userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser quser) {
                l.set(header.getResult());
            }

            @Override
            public void onFail(int errCode) {
                l.set(errCode);
            }
        })));
        try {
            assertEquals(0, first(core.setShareAccessSwitchInfo("cam-1", 1)).getResult());
            QvDevice device = new QvDevice();
            device.setUmid("cam-1");
            assertEquals(1, ((ShareAccessSwitchContent) first(core.getShareAccessSwitchInfo(device)).getResult()).getContent().state);
            // the stand-in serves neither: its refusal comes back, not the 30 s timeout (-10015)
            assertEquals(100100404, first(core.iPAddShareAccessDevice("127.0.0.9", 80, "Gate", "admin", "pw")).getCode());
            assertEquals(-1, first(core.getShareApplyList()).getCode());
        } finally {
            // the down channel back to the SDK's login, and no re-login of this user on a later start
            core.cleanQvUser();
            QvAuthManager.getInstance().init();
        }
    }

    /** The first item, or the error's code (-10015 for the timeout). */
    private static QvResult<?> first(Observable<?> call) {
        return Hosts.await(l -> call.subscribe(r -> l.set(new QvResult<>(0, r)),
                e -> l.set(new QvResult<>(e instanceof TimeoutException ? -10015 : Integer.parseInt(e.getMessage())))));
    }

    private static UserHelper.QvUserLoginListener listener(String name, List<String> told) {
        return new UserHelper.QvUserLoginListener() {
            @Override
            public void onLogin(User newUser) {
                told.add(name + " login");
            }

            @Override
            public void onLogout() {
                told.add(name + " logout");
            }
        };
    }

    /** The login-state events that the start posts (MainTabActivity subscribes to them). */
    public static class LoginStates {
        final List<Boolean> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onLoginState(MessageLoginState state) {
            received.add(state.isLogin());
        }
    }
}
