package com.taltalia.qvfun.device_setting;

import static com.taltalia.qvfun.device_setting.ControlTest.click;
import static com.taltalia.qvfun.device_setting.ControlTest.hub;
import static com.taltalia.qvfun.device_setting.ControlTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeActivity;
import com.taltalia.qvfun.device_setting.manage.view.DeviceUnlockConfigActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The unlock features (S1 §1 E), from the device's settings hub or the route the app opens
 * them by, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockTest {
    static final String CAM = "cam-1";

    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // unlock (16), temporary passwords (115), proximity cards (144)
        System.setProperty("qv.stub.device.abilities", "16,115,144");
        hosts = Hosts.start(CAM);
        hosts.signUpAndLogIn("owner@example.com", "Secret123");
        assertEquals(0, hosts.bind(CAM));
        // the phone is online
        ConnectivityManager phone = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(phone).setNetworkCapabilities(phone.getActiveNetwork(), internet);
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
        System.clearProperty("qv.stub.device.abilities");
    }

    /** Job 6: the unlock hub from the advanced settings, and the lock release time it opens. */
    @Test
    public void theUnlockHubOpensItsEntriesAndTheLockTimeIsKeptByTheDevice() {
        Activity advanced = next(hub(CAM), R.id.tv_advance_settings);
        DeviceUnlockConfigActivity unlock = next(advanced, R.id.ov_unlock_settings);
        Hosts.idleUntil(() -> unlock.findViewById(R.id.ov_temp_pwd_unlock).isShown());
        assertTrue(unlock.findViewById(R.id.ov_prox_card_unlock).isShown());

        // the lock release time screen, opened with the intent the hub gives its entries
        Intent intent = new Intent(unlock, DeviceLockTimeActivity.class).putExtra("intent_device_uid", CAM);
        DeviceLockTimeActivity lockTime = Robolectric.buildActivity(DeviceLockTimeActivity.class, intent).setup().visible().get();
        LinearLayout rows = lockTime.findViewById(R.id.ll_main);
        Hosts.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("5 s", ((MyOptionView) rows.getChildAt(0)).getTvNameEnd().getText().toString());
        click(rows.getChildAt(0));
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // 1 to 60 seconds: the tenth is 10 s
        pick.getListView().performItemClick(null, 9, 9);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DeviceLockTimeActivity again = Robolectric.buildActivity(DeviceLockTimeActivity.class, intent).setup().visible().get();
        LinearLayout rowsAgain = again.findViewById(R.id.ll_main);
        Hosts.idleUntil(() -> rowsAgain.getChildCount() == 1
                && "10 s".equals(((MyOptionView) rowsAgain.getChildAt(0)).getTvNameEnd().getText().toString()));
    }

    /** A shortcut of a device that has left the list unlocks nothing and says so. */
    @Test
    public void aShortcutOfADeletedDeviceIsRefused() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        RouterService.INSTANCE.mDeviceSetting(service -> service.startDeviceUnlockActivity(launcher, intent -> {
            intent.putExtra("intent_unlock_shortcut_info", "{\"u\":\"cam-gone\",\"c\":\"1\",\"i\":\"1\"}");
            return null;
        }));
        Activity unlocking = next(launcher);
        Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(unlocking.getString(R.string.key_shortcut_device_was_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(unlocking.isFinishing());
        assertTrue(hosts.device(CAM).log().toString(), !hosts.device(CAM).log().toString().contains("unlock lock"));
    }
}
