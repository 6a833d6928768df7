/*
 * Drives the device share screens and the share manager end to end under Robolectric, with a fresh
 * Hosts per test, both accounts signed up, the owner logged in and UID bound. Screens are reached
 * through the real routes or clicks, and each is then built by hand from the intent its starter
 * recorded, so start and returnResult carry the request and the result between screens. Every
 * click idles the main looper so posted work runs before the next assertion, and Hosts.idleUntil
 * waits for the cloud's answers. loadDeviceList rebuilds DeviceList the way the device list tab
 * splits it, so tests can check which devices an account holds and which shares wait.
 */
package com.taltalia.qvfun.login_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvShareSDK;
import com.taltalia.openapi.QvTransferSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.login_share.view.DeviceShareConfigActivity;
import com.taltalia.qvfun.login_share.view.FriendAcceptShareActivity;
import com.taltalia.qvfun.login_share.view.FriendAllShareMangerActivity;
import com.taltalia.qvfun.login_share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.login_share.view.FriendsDeviceShareSearchActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.json.response.TransferenceListBeanResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Sharing a device with another account (the device's share screens, opened by the route that the
 * device list's "share" takes) and the share manager of the Me tab, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginShareTest {
    /**
     * OWNER is the account that stays logged in after setUp and owns UID; GUEST is only signed up
     * there and is used as a share target until a test logs it in.
     */
    private static final String OWNER = "owner@example.com";
    private static final String GUEST = "guest@example.com";
    private static final String PASSWORD = "Secret123";
    /**
     * The same id is given to Hosts.start and to bind, and the accept screen shows it as the
     * device name.
     */
    private static final String UID = "cam-1";

    /**
     * Made in setUp and closed in tearDown, so no account, share or transfer outlives a test;
     * logIn on it switches the session between the two accounts.
     */
    private Hosts hosts;

    @Before
    public void setUp() throws Exception {
        // Sends Android log output to the console so the screens' logging shows in the test
        // report.
        ShadowLog.stream = System.out;
        hosts = Hosts.start(UID);
        // The guest is only signed up, while the owner is signed up and logged in last, so the
        // session that bind and every test start with is the owner's.
        assertEquals(0, hosts.signUp(GUEST, PASSWORD));
        hosts.signUpAndLogIn(OWNER, PASSWORD);
        assertEquals(0, hosts.bind(UID));
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails.
        hosts.close();
    }

    // ------------------------------------------------------------------ job 5

    @Test
    public void aDeviceIsSharedWithAnAccountItsPowersAndTimesSetAndTheShareCancelled() {
        FriendsDeviceShareActivity list = openDeviceShares();
        // The hint is shown once the first load answers with no share, as the end of this test
        // confirms with the list hidden.
        Hosts.idleUntil(() -> list.binding.tvHint.getVisibility() == View.VISIBLE);

        // search the account and share with it
        FriendsDeviceShareSearchActivity search = start(list, FriendsDeviceShareSearchActivity.class, list.binding.tvAdd);
        search.binding.cevAccount.getEtInput().setText(GUEST);
        // The end icon runs the search; the user panel appears only when the cloud knows the
        // account.
        click(search.binding.cevAccount.getIvIconEnd());
        Hosts.idleUntil(() -> search.binding.clUserInfo.getVisibility() == View.VISIBLE);
        assertEquals(GUEST, search.binding.tvAccount.getText().toString());
        // The arrow shares with the found account and the screen finishes; its result goes back to
        // the list by hand, which triggers a refresh that the next line waits out.
        click(search.binding.ivArrow);
        Hosts.idleUntil(search::isFinishing);
        returnResult(list, search);
        Hosts.idleUntil(() -> !list.binding.srlMain.isRefreshing());

        // who has it: the account, waiting until it accepts
        View row = row(list.binding.rvList, 0);
        assertEquals(GUEST, ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(list.getString(R.string.key_wait_accept),
                ((TextView) row.findViewById(R.id.tv_share_status)).getText().toString());

        // a remark name for the account
        click(row.findViewById(R.id.iv_edit));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.my_dialog_edit)).setText("Sister");
        click(remark.findViewById(R.id.yes));
        // The row is looked up again on each poll because saving the remark reloads the list and
        // rebinds or replaces the old row view.
        Hosts.idleUntil(() -> "Sister".equals(((TextView) row(list.binding.rvList, 0).findViewById(R.id.tv_remark)).getText().toString()));

        // its powers and times: no playback, no Sunday, a second period from 08:00 to 12:30
        row = row(list.binding.rvList, 0);
        DeviceShareConfigActivity config = start(list, DeviceShareConfigActivity.class, row.findViewById(R.id.cl_background));
        // Playback starts selected for this share, so one click turns it off; Sunday is toggled
        // off the same way.
        assertTrue(config.binding.ovPlayback.isSelected());
        click(config.binding.ovPlayback);
        click(config.binding.btSunday);
        // ivPeriod2 turns on the second period and tvPeriodStart2 opens its picker; only hours and
        // the end minute are set, and the saved start reads 08:00.
        click(config.binding.ivPeriod2);
        click(config.binding.tvPeriodStart2);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.tp_start)).setHour(8);
        ((TimePicker) picker.findViewById(R.id.tp_end)).setHour(12);
        ((TimePicker) picker.findViewById(R.id.tp_end)).setMinute(30);
        click(picker.findViewById(R.id.tv_confirm));
        // Saving finishes the screen; its result is handed back so the list refreshes before the
        // screen is reopened.
        click(config.binding.shareBtOk);
        Hosts.idleUntil(config::isFinishing);
        returnResult(list, config);
        Hosts.idleUntil(() -> !list.binding.srlMain.isRefreshing());

        // the cloud kept them: the share opens again with them
        DeviceShareConfigActivity again = start(list, DeviceShareConfigActivity.class,
                row(list.binding.rvList, 0).findViewById(R.id.cl_background));
        assertFalse(again.binding.ovPlayback.isSelected());
        assertTrue(again.binding.ovAlarm.isSelected());
        assertFalse(again.binding.btSunday.isSelected());
        assertTrue(again.binding.btMonday.isSelected());
        assertTrue(again.binding.ivPeriod2.isSelected());
        assertEquals("08:00", again.binding.tvPeriodStart2.getText().toString());
        assertEquals("12:30", again.binding.tvPeriodEnd2.getText().toString());
        assertFalse(again.binding.ivPeriod3.isSelected());

        // cancel the share: nobody has the device any more
        click(again.binding.shareBtCancelShare);
        Hosts.idleUntil(again::isFinishing);
        returnResult(list, again);
        Hosts.idleUntil(() -> list.binding.tvHint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.binding.rvList.getVisibility());
    }

    // ------------------------------------------------------------------ job 6

    @Test
    public void aReceivedShareIsAcceptedInTheShareManagerAndTheDeviceJoinsTheList() {
        // The share is made through the SDK as the owner, so this test starts at the manager.
        share(GUEST);
        // the owner's manager: the device, shared with the guest, waiting
        FriendAllShareMangerActivity owner = openShareManager();
        // Tab 0 lists the shares the logged-in account made; tab 1 lists the ones it received.
        RecyclerView sharedByMe = tab(owner, 0);
        View row = row(sharedByMe, 0);
        assertEquals(GUEST, ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(owner.getString(R.string.key_wait_accept),
                ((TextView) row.findViewById(R.id.tv_share_status)).getText().toString());

        // After switching to the guest, loadDeviceList puts the unaccepted share in
        // mWaitAcceptShareList, which the next line checks holds exactly one device.
        assertEquals(0, hosts.logIn(GUEST, PASSWORD));
        loadDeviceList();
        assertEquals(1, DeviceList.mWaitAcceptShareList.size());
        // The controller is kept so the manager can be stopped and brought back around the accept
        // screen.
        ActivityController<FriendAllShareMangerActivity> manager = shareManager();
        FriendAllShareMangerActivity guest = manager.get();
        RecyclerView sharedWithMe = tab(guest, 1);
        View received = row(sharedWithMe, 0);
        assertEquals(OWNER, ((TextView) received.findViewById(R.id.tv_account)).getText().toString());

        FriendAcceptShareActivity accept = start(guest, FriendAcceptShareActivity.class, received.findViewById(R.id.cl_background));
        // Stopped as leaving for the accept screen would leave it, so the later restart is what
        // reloads the tab.
        manager.pause().stop();
        assertEquals(OWNER, accept.binding.tvAccount.getText().toString());
        assertEquals(UID, accept.binding.tvDevice.getText().toString());
        // Accepting finishes the screen and updates DeviceList by itself: the device is in the
        // list and the wait list is empty before any reload.
        click(accept.binding.btAccept);
        Hosts.idleUntil(accept::isFinishing);

        // the device is in the guest's list, and the cloud lists it as accepted
        assertNotNull(DeviceList.getDevice(UID));
        assertTrue(DeviceList.mWaitAcceptShareList.isEmpty());
        // A reload from the cloud then shows the device marked as accepted.
        loadDeviceList();
        assertTrue(DeviceList.getDevice(UID).isAcceptShare());
        // the tab reloads when the manager comes back
        manager.restart().start().resume();
        Hosts.idleUntil(() -> sharedWithMe.getAdapter().getItemCount() == 1
                && ((TextView) row(sharedWithMe, 0).findViewById(R.id.tv_share_status)).getText()
                .toString().equals(guest.getString(R.string.key_accepted)));
    }

    @Test
    public void aReceivedShareIsRefusedFromTheShareManager() {
        share(GUEST);
        assertEquals(0, hosts.logIn(GUEST, PASSWORD));
        loadDeviceList();
        FriendAllShareMangerActivity guest = openShareManager();
        RecyclerView sharedWithMe = tab(guest, 1);
        // The delete icon asks for confirmation; confirming refuses the share and the tab empties.
        click(row(sharedWithMe, 0).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Hosts.idleUntil(() -> sharedWithMe.getAdapter().getItemCount() == 0);

        // After the refusal the cloud lists the device neither as waiting nor as the guest's.
        loadDeviceList();
        assertTrue(DeviceList.mWaitAcceptShareList.isEmpty());
        assertNull(DeviceList.getDevice(UID));
    }

    @Test
    public void aDeviceTransferredToAnotherAccountAndAcceptedMovesToItsListAndOtherCodesAreRefused() {
        // the owner offers the device, cancels, and offers it again
        QvTransferSDK transfers = QvTransferSDK.getInstance();
        assertEquals(0, Hosts.awaitCode(l -> transfers.submitTransferenceDevice(0, GUEST, Collections.singletonList(UID), l::set)));
        String cancelled = transfers(0).get(0).getTransferenceCode();
        assertEquals(0, Hosts.awaitCode(l -> transfers.cancelTransferenceDevice(0, cancelled, l::set)));
        assertEquals(0, Hosts.awaitCode(l -> transfers.submitTransferenceDevice(0, GUEST, Collections.singletonList(UID), l::set)));
        TransferenceListBeanResp.Content.Item sent = transfers(0).get(1);
        assertEquals(GUEST, sent.getTargetAccount());
        assertEquals(Collections.singletonList(UID), sent.getDuids());

        // the guest has received both; the cancelled one and a code that does not exist are refused
        assertEquals(0, hosts.logIn(GUEST, PASSWORD));
        List<TransferenceListBeanResp.Content.Item> received = transfers(1);
        assertEquals(2, received.size());
        assertEquals(OWNER, received.get(1).getFromAccount());
        assertEquals(sent.getTransferenceCode(), received.get(1).getTransferenceCode());
        // Auditing with "1" for the cancelled code and for an unknown code both answer 100151001,
        // and the device does not reach the guest.
        for (String code : new String[]{cancelled, "no-such-code"}) {
            assertEquals(100151001, Hosts.awaitCode(l -> transfers.auditTransferenceDevice("1", code, sent.getFromUuid(), l::set)));
        }
        loadDeviceList();
        assertNull(DeviceList.getDevice(UID));

        // accepted, the device is the guest's own and no longer the owner's
        assertEquals(0, Hosts.awaitCode(l -> transfers.auditTransferenceDevice("1", sent.getTransferenceCode(), sent.getFromUuid(), l::set)));
        loadDeviceList();
        assertFalse(DeviceList.getDevice(UID).isShareDevice());
        assertEquals(0, hosts.logIn(OWNER, PASSWORD));
        loadDeviceList();
        assertNull(DeviceList.getDevice(UID));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void theShareManagerKeepsItsTabsWhenItIsMadeAgain() {
        share(GUEST);
        ActivityController<FriendAllShareMangerActivity> manager = shareManager();
        // recreate destroys and rebuilds the activity; tab 0 must still list the guest's share.
        manager.recreate();
        View row = row(tab(manager.get(), 0), 0);
        assertEquals(GUEST, ((TextView) row.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void anUnknownAccountIsNotFoundAndOnesOwnAccountIsRefused() {
        FriendsDeviceShareActivity list = openDeviceShares();
        FriendsDeviceShareSearchActivity search = start(list, FriendsDeviceShareSearchActivity.class, list.binding.tvAdd);

        // An unknown address shows the not-found panel with that address in its hint and hides the
        // user panel.
        search.binding.cevAccount.getEtInput().setText("nobody@example.com");
        click(search.binding.cevAccount.getIvIconEnd());
        Hosts.idleUntil(() -> search.binding.clUserNotFind.getVisibility() == View.VISIBLE);
        assertTrue(search.binding.tvNotFindHint.getText().toString().contains("nobody@example.com"));
        assertEquals(View.GONE, search.binding.clUserInfo.getVisibility());

        // not an e-mail address: nothing is asked
        search.binding.cevAccount.getEtInput().setText("owner");
        click(search.binding.cevAccount.getIvIconEnd());
        assertEquals(View.VISIBLE, search.binding.clUserNotFind.getVisibility());

        // The owner's own account is found, but the arrow does not finish the screen, and the
        // cloud lists nobody sharing UID.
        search.binding.cevAccount.getEtInput().setText(OWNER);
        click(search.binding.cevAccount.getIvIconEnd());
        Hosts.idleUntil(() -> search.binding.clUserInfo.getVisibility() == View.VISIBLE);
        click(search.binding.ivArrow);
        assertFalse(search.isFinishing());
        List<?> shared = (List<?>) Hosts.await(l -> QvShareSDK.getInstance().getDeviceShared(UID, l::set)).getResult();
        assertTrue(shared.isEmpty());
    }

    @Test
    public void theShareConfigRefusesNoDaysAnEmptyPeriodAndAnEndBeforeItsStart() {
        share(GUEST);
        FriendsDeviceShareActivity list = openDeviceShares();
        DeviceShareConfigActivity config = start(list, DeviceShareConfigActivity.class,
                row(list.binding.rvList, 0).findViewById(R.id.cl_background));

        // an end before its start stays in the picker
        click(config.binding.tvPeriodStart1);
        // Start 10:00 with end 9:00 is refused: the picker stays open and the schedule tip is
        // toasted.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.tp_start)).setHour(10);
        ((TimePicker) picker.findViewById(R.id.tp_end)).setHour(9);
        click(picker.findViewById(R.id.tv_confirm));
        assertTrue(picker.isShowing());
        assertEquals(config.getString(R.string.key_video_schedule_time_tip), ShadowToast.getTextOfLatestToast());
        // cleared, the period is 00:00 to 00:00, which saving refuses
        click(picker.findViewById(R.id.tv_clear));
        assertEquals("00:00", config.binding.tvPeriodEnd1.getText().toString());
        ShadowToast.reset();
        click(config.binding.shareBtOk);
        assertEquals(config.getString(R.string.key_video_schedule_time_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());

        // no day at all
        for (View day : new View[]{config.binding.btSunday, config.binding.btMonday, config.binding.btTuesday,
                config.binding.btWednesday, config.binding.btThursday, config.binding.btFriday, config.binding.btSaturday}) {
            click(day);
        }
        click(config.binding.shareBtOk);
        assertEquals(config.getString(R.string.key_weekday_input_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(config.isFinishing());
    }

    @Test
    public void aShareThatTheCloudNoLongerHasIsNotSaved() {
        share(GUEST);
        FriendsDeviceShareActivity list = openDeviceShares();
        DeviceShareConfigActivity config = start(list, DeviceShareConfigActivity.class,
                row(list.binding.rvList, 0).findViewById(R.id.cl_background));
        // meanwhile the share ends elsewhere
        QvUser guest = new QvUser();
        // The guest's id is taken from the cloud's share list, since cancelling needs a user with
        // its id.
        guest.setId(((List<QvUser>) Hosts.await(l -> QvShareSDK.getInstance().getDeviceShared(UID, l::set)).getResult()).get(0).getId());
        assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceCancelShare(UID, Collections.singletonList(guest), l::set)));

        ShadowToast.reset();
        // The alarm toggle changes something to save; the save fails against the cancelled share,
        // so a toast appears, the screen stays open and no OK result is set.
        click(config.binding.ovAlarm);
        click(config.binding.shareBtOk);
        Hosts.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    // ------------------------------------------------------------------ helpers

    /** The device list's "share" for the device: the route /loginShare/Function opens its shares. */
    private FriendsDeviceShareActivity openDeviceShares() {
        // A plain activity hosts the route call so that the intent it starts is recorded on its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterService.INSTANCE.mLoginShare().startFriendsDeviceShareActivity(host, intent -> {
            intent.putExtra("intent_device_uid", UID);
            // The callback is a Kotlin function type, so it returns Unit.INSTANCE after adding the
            // device uid extra.
            return Unit.INSTANCE;
        });
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(FriendsDeviceShareActivity.class, intent).setup().get();
    }

    /** The Me tab's share row: the route /loginShare/FriendAllShareManager. */
    private static ActivityController<FriendAllShareMangerActivity> shareManager() {
        Application app = RuntimeEnvironment.getApplication();
        // Navigates from the application context and asserts that the route resolves to the
        // manager screen.
        RouterCenter.INSTANCE.navigationActivity(app, "/loginShare/FriendAllShareManager");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FriendAllShareMangerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FriendAllShareMangerActivity.class, intent).setup();
    }

    private static FriendAllShareMangerActivity openShareManager() {
        return shareManager().get();
    }

    private static androidx.fragment.app.Fragment tabFragment(FriendAllShareMangerActivity manager, int tab) {
        // Selects the tab, then waits until both tab fragments exist; the index into the fragment
        // list assumes they are held in tab order.
        manager.binding.vpMain.setCurrentItem(tab);
        Hosts.idleUntil(() -> manager.getSupportFragmentManager().getFragments().size() == 2);
        return manager.getSupportFragmentManager().getFragments().get(tab);
    }

    /** A tab's list once its first load has answered. */
    private static RecyclerView tab(FriendAllShareMangerActivity manager, int tab) {
        View root = tabFragment(manager, tab).requireView();
        RecyclerView list = root.findViewById(R.id.rv_list);
        // Done once the list has rows or the no-record view is shown, so empty tabs also return.
        Hosts.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || root.findViewById(R.id.tv_no_record).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The transfers the logged-in account sent (mode 0) or received (1), through the SDK. */
    private static List<TransferenceListBeanResp.Content.Item> transfers(int mode) {
        return ((TransferenceListBeanResp) Hosts.await(l -> QvTransferSDK.getInstance().getTransferenceList(mode, 10, 0, l::set))
                .getResult()).getContent().getList();
    }

    /** The owner shares the device with the account through the SDK, as the search screen does. */
    private void share(String account) {
        // Only the account is set on the user, as the search screen shares by account.
        QvUser user = new QvUser();
        user.setAccount(account);
        assertEquals(0, Hosts.awaitCode(l -> QvShareSDK.getInstance().deviceAddShare(UID, Collections.singletonList(user), l::set)));
    }

    /**
     * The logged-in account's devices as the device list tab keeps them (MainDeviceListPresenter):
     * shares not yet accepted wait apart from the list.
     */
    private static void loadDeviceList() {
        List<?> devices = (List<?>) Hosts.await(l -> QvOpenSDK.getInstance().getDeviceList(l::set)).getResult();
        List<Device> list = new ArrayList<>();
        // Cleared first so a reload never keeps waiting shares from an earlier account or step;
        // for example, after the guest accepts, the device moves from the wait list to the list.
        DeviceList.mWaitAcceptShareList.clear();
        for (Object qvDevice : devices) {
            Device device = new Device((QvDevice) qvDevice);
            if (device.isShareDevice() && !device.isAcceptShare()) {
                DeviceList.mWaitAcceptShareList.add(device);
            } else {
                list.add(device);
            }
        }
        // The split-off list replaces DeviceList's devices and the helper waits for its callback.
        Hosts.awaitCode(l -> DeviceList.setDeviceList(list, l::set));
    }

    /** Clicks the view that starts a screen for a result and brings that screen up. */
    private static <T extends Activity> T start(Activity from, Class<T> screen, View view) {
        // The shadow is taken before the click; peek leaves the recorded intent in place, and a
        // null intent means the click started nothing.
        ShadowActivity shadow = shadowOf(from);
        click(view);
        Intent intent = shadow.peekNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity to, Activity finished) {
        // The finished screen's own intent is passed as the request, with its result code and
        // data, then the looper is idled so the starter's result handling runs.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns true only when the view has a click listener, so clicking a view
        // that has no handler fails the test.
        assertTrue(view.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row at position once the list has it, laid out as the screen would. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at 1080 by 1920 on each poll so that holders for the
        // current data are bound; a position is ready once its holder exists and is visible.
        Hosts.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && holder.itemView.getVisibility() == View.VISIBLE;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
