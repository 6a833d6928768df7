/*
 * Drives the account screens as a user would. Each test opens a screen by its router path, types
 * into the app's own edit views, clicks or taps, and runs the main looper until the next screen's
 * intent or an expected toast appears. setUp starts hosts that know the device cam-1 and starts
 * the SDK, and tearDown closes them, so each test works against hosts of its own. Results are
 * checked in the screens' views, in AppVariates and AppInfo, and by logging in directly at the
 * hosts. AccountRulesTest reuses the static helpers and constants.
 */
package com.taltalia.qvfun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltalia.common.helper.RouterCenter;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationActivity;
import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationHintActivity;
import com.taltalia.qvfun.account.view.AccountExistHintActivity;
import com.taltalia.qvfun.account.view.AccountPasswordModifyActivity;
import com.taltalia.qvfun.account.view.AccountRetPwdActivity;
import com.taltalia.qvfun.account.view.AccountRetPwdVerifyActivity;
import com.taltalia.qvfun.account.view.AccountSignUpActivity;
import com.taltalia.qvfun.account.view.AccountSignUpResultActivity;
import com.taltalia.qvfun.account.view.AccountSignUpVerifyActivity;
import com.taltalia.qvfun.account.view.LoginActivity;
import com.taltalia.qvfun.account.view.MeSettingActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.widget.MyVerifyEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs through the app's screens, from the screen the Me tab's account entry reaches
 * (the login screen when logged out, the settings when logged in), against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * AccountRulesTest uses these through static imports; fillSignUp shows that PASSWORD passes
     * every sign-up field check.
     */
    static final String EMAIL = "owner@example.com";
    static final String PHONE = "15550001111";
    static final String PASSWORD = "Secret123";

    Hosts hosts;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start("cam-1");
        hosts.startSdk();
    }

    @After
    public void tearDown() throws Exception {
        hosts.close();
    }

    @Test
    public void logInByEmailAndByPhone() {
        // The email account is created directly at the hosts and the phone account through the
        // SDK's register calls, so the screen only has to log in.
        assertEquals(0, hosts.signUp(EMAIL, PASSWORD));
        assertEquals(0, signUpPhone(hosts, PHONE, PASSWORD));

        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        type(login.binding.etAccount, EMAIL);
        // an emptied password shows its error and keeps the login button off
        type(login.binding.etPassword, "x");
        type(login.binding.etPassword, "");
        assertEquals(login.getString(R.string.key_password_cannot_empty), hint(login.binding.etPassword));
        assertFalse(login.binding.btNext.isEnabled());

        type(login.binding.etPassword, "Wrong123");
        login.binding.btNext.performClick();
        // A wrong password brings the SDK's text for result 100100003 as a toast, and the login
        // flag stays off.
        Hosts.idleUntil(() -> DeviceHelper.getInstance().getSdkResult(100100003).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppVariates.isLoginSuccess);

        // the form lies on the screen beneath the title, and a tap on its button logs in
        assertOnScreen(login.binding.etAccount);
        type(login.binding.etPassword, PASSWORD);
        // Uses tap rather than performClick, so the login only happens if the button is laid out
        // where a finger can reach it.
        tap(login.binding.btNext);
        Intent main = awaitStarted(MainTabActivity.class);
        // A successful login starts the main tabs with the boolean extra intent_login set to true.
        assertTrue(main.getBooleanExtra("intent_login", false));
        assertTrue(AppVariates.isLoginSuccess);
        assertEquals(EMAIL, AppInfo.getInstance().getUsername());

        // by phone: the phone tab of the same screen
        login = open("/account/LoginActivity", LoginActivity.class);
        // The phone tab is chosen before typing, so the account text is taken as a phone number.
        login.binding.lModeSwitch.tvPhone.performClick();
        type(login.binding.etAccount, PHONE);
        type(login.binding.etPassword, PASSWORD);
        login.binding.btNext.performClick();
        awaitStarted(MainTabActivity.class);
        assertEquals(PHONE, AppInfo.getInstance().getUsername());
        assertEquals(PHONE, AppVariates.getUser().getAccount());
    }

    @Test
    public void noLoginModeShowsAGuestWithoutAccountSettings() {
        // the device list's "no login" button runs this through the main tabs (MainTabModel)
        assertEquals(0, Hosts.awaitCode(l -> UserHelper.getInstance().noLoginInit(l::set)));
        assertTrue(AppVariates.isNoLoginMode());

        MeSettingActivity setting = open("/account/MeSettingActivity", MeSettingActivity.class);
        assertEquals(setting.getString(R.string.key_no_login), setting.binding.tvAccount.getText().toString());
        assertEquals(View.GONE, setting.binding.llNickName.getVisibility());
        assertEquals(View.GONE, setting.binding.btChangePassword.getVisibility());
        assertEquals(View.GONE, setting.binding.btPermanentlyDeleteAccount.getVisibility());
    }

    @Test
    public void signUpByEmailAndByPhoneThenTheResultScreenLogsIn() {
        // by email
        AccountSignUpActivity signUp = openSignUp();
        fillSignUp(signUp, EMAIL, PASSWORD);
        signUp.binding.btSignUp.performClick();
        // verifyCode returns the code the hosts sent to that account, the same code a user would
        // read in the mail.
        AccountSignUpVerifyActivity verify = next(AccountSignUpVerifyActivity.class);
        enterCode(verify.binding.etCode, hosts.verifyCode(EMAIL));
        // The policy box is ticked before the sign-up button is pressed.
        verify.binding.cbPolicy.setChecked(true);
        verify.binding.btSignUp.performClick();
        AccountSignUpResultActivity result = next(AccountSignUpResultActivity.class);
        // The verify step itself logs in: the flag and the account are set before the result
        // screen's OK is pressed.
        assertTrue(AppVariates.isLoginSuccess);
        assertEquals(EMAIL, AppVariates.getUser().getAccount());
        result.binding.btOk.performClick();
        assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_login", false));

        // the same address again: the hint that it exists
        signUp = openSignUp();
        fillSignUp(signUp, EMAIL, PASSWORD);
        signUp.binding.btSignUp.performClick();
        AccountExistHintActivity exist = next(AccountExistHintActivity.class);
        assertEquals(exist.getString(R.string.key_account_sign_up_email_exist_hint), exist.binding.tvHint.getText().toString());

        // by phone
        signUp = openSignUp();
        signUp.binding.lModeSwitch.tvPhone.performClick();
        fillSignUp(signUp, PHONE, PASSWORD);
        signUp.binding.btSignUp.performClick();
        verify = next(AccountSignUpVerifyActivity.class);
        enterCode(verify.binding.etCode, hosts.verifyCode(PHONE));
        verify.binding.cbPolicy.setChecked(true);
        verify.binding.btSignUp.performClick();
        next(AccountSignUpResultActivity.class);
        assertEquals(PHONE, AppInfo.getInstance().getUsername());
        assertTrue(AppVariates.isLoginSuccess);
    }

    @Test
    public void resetThePasswordWithAVerifyCode() {
        assertEquals(0, hosts.signUp(EMAIL, PASSWORD));
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        login.binding.btLossPassword.performClick();
        AccountRetPwdActivity reset = next(AccountRetPwdActivity.class);
        type(reset.binding.cevAccount, EMAIL);
        reset.binding.btSendEmail.performClick();
        AccountRetPwdVerifyActivity verify = next(AccountRetPwdVerifyActivity.class);
        String code = hosts.verifyCode(EMAIL);

        type(verify.binding.cevPassword, "NewPass456");
        type(verify.binding.cevConfirmPassword, "NewPass456");
        // Picks a code that cannot match the real one: "111111" when the hosts sent "000000",
        // otherwise "000000".
        type(verify.binding.cevCode, code.equals("000000") ? "111111" : "000000");
        verify.binding.btConfirm.performClick();
        // After the incorrect-code toast the screen stays open, so the right code can be entered
        // in the same fields.
        Hosts.idleUntil(() -> verify.getString(R.string.key_ret_auth_verify_code_incorrect).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        // Only the code is retyped; the new passwords typed above are still in their fields.
        type(verify.binding.cevCode, code);
        verify.binding.btConfirm.performClick();
        assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_login", false));
        assertTrue(AppVariates.isLoginSuccess);
        // At the hosts the old password is now refused and the new one is accepted.
        assertNotEquals(0, hosts.logIn(EMAIL, PASSWORD));
        assertEquals(0, hosts.logIn(EMAIL, "NewPass456"));
    }

    @Test
    public void accountSettingsChangeTheNicknameAndPasswordThenLogOut() {
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        // A bound device makes DeviceList non-empty, so the empty list after logout shows that
        // logout cleared it.
        assertEquals(0, hosts.bind("cam-1"));
        assertFalse(DeviceList.mList.isEmpty());

        MeSettingActivity setting = open("/account/MeSettingActivity", MeSettingActivity.class);
        assertEquals(EMAIL, setting.binding.tvAccount.getText().toString());

        setting.binding.ivEdit.performClick();
        // The nickname dialog's field and its yes button are found by id on the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.my_dialog_edit)).setText("FrontDoor");
        dialog.findViewById(R.id.yes).performClick();
        Hosts.idleUntil(() -> "FrontDoor".equals(setting.binding.tvNickName.getText().toString()));

        setting.binding.btChangePassword.performClick();
        AccountPasswordModifyActivity modify = next(AccountPasswordModifyActivity.class);
        type(modify.binding.etCurrent, PASSWORD);
        type(modify.binding.etNew, "NewPass456");
        type(modify.binding.etConfirm, "NewPass456");
        modify.binding.btConfirm.performClick();
        // The password screen finishes itself on success, and the toast is checked after that.
        Hosts.idleUntil(modify::isFinishing);
        assertEquals(modify.getString(R.string.key_modify_success), ShadowToast.getTextOfLatestToast());

        // Logout asks for confirmation; yes starts the main tabs with intent_login_status_change.
        setting.binding.btLogout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_login_status_change", false));
        assertFalse(AppVariates.isLoginSuccess);
        assertTrue(DeviceList.mList.isEmpty());

        // the cloud kept both changes
        assertEquals(0, hosts.logIn(EMAIL, "NewPass456"));
        // The nickname is read from the user that this fresh login through the hosts leaves in
        // AppVariates.
        assertEquals("FrontDoor", AppVariates.getUser().getNick());
    }

    @Test
    public void deleteTheAccount() {
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        MeSettingActivity setting = open("/account/MeSettingActivity", MeSettingActivity.class);
        setting.binding.btPermanentlyDeleteAccount.performClick();
        AccountCancellationHintActivity hint = next(AccountCancellationHintActivity.class);
        assertTrue(((TextView) hint.findViewById(R.id.tv_title)).getText().toString().contains(hint.getString(R.string.app_name)));
        hint.findViewById(R.id.bt_delete).performClick();
        // This confirmation dialog's button has the id bt_yes, not the yes id used by the other
        // dialogs.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();

        AccountCancellationActivity cancel = next(AccountCancellationActivity.class);
        // The confirmation has the hosts send a deletion code to the email, and it is read back
        // here.
        enterCode(cancel.findViewById(R.id.et_code), hosts.verifyCode(EMAIL));
        cancel.findViewById(R.id.bt_delete).performClick();
        // Deletion ends on the login screen, with the delete hint as a toast, no user left, and
        // the old credentials refused at the hosts.
        awaitStarted(LoginActivity.class);
        assertEquals(cancel.getString(R.string.key_delete_account_hint), ShadowToast.getTextOfLatestToast());
        assertNull(AppVariates.getUser());
        assertFalse(AppVariates.isLoginSuccess);
        assertNotEquals(0, hosts.logIn(EMAIL, PASSWORD));
    }

    // ------------------------------------------------------------------ the user's hands

    /** Navigates by the route the app uses and brings up the screen it starts. */
    static <T extends Activity> T open(String route, Class<T> screen) {
        // RouterCenter resolves the route from the application context; next then picks up the
        // intent it started.
        RouterCenter.INSTANCE.navigationActivity(RuntimeEnvironment.getApplication(), route);
        return next(screen);
    }

    /** Brings up the next screen the app started (the main looper runs until there is one). */
    static <T extends Activity> T next(Class<T> screen) {
        // The started intent is passed to buildActivity so the screen gets its extras; setup()
        // takes the screen through create, start, resume and visible before it is returned.
        return Robolectric.buildActivity(screen, awaitStarted(screen)).setup().get();
    }

    static Intent awaitStarted(Class<? extends Activity> screen) {
        // A one-element array, because the lambda below can only write into an effectively final
        // holder.
        Intent[] started = new Intent[1];
        Hosts.idleUntil(() -> {
            Intent intent;
            // Drains started intents until one names the wanted class. Intents for other screens
            // are taken off the list and dropped, so a later awaitStarted will not see them. With
            // no match the lambda returns false and idleUntil runs the looper again.
            while (started[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** The view is shown, has a height and lies within the screen's height. */
    static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a view at y=1700 with height 300 in a root 1920 high ends at 2000 and fails.
        assertTrue(view.isShown() && view.getHeight() > 0 && at[1] >= 0
                && at[1] + view.getHeight() <= view.getRootView().getHeight());
    }

    /** A finger's tap at the middle of the view, given to the screen. */
    static void tap(View view) {
        assertOnScreen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A DOWN and then an UP at the view's centre, both sent to the root view so the touch is
        // routed as it would be on a device; a 200x80 view at (100, 400) is touched at (200, 440).
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            // Each event comes from MotionEvent's pool and is handed back after dispatch.
            event.recycle();
        }
        // View posts its click when the UP arrives, so the looper must idle for the click to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(MyCheckEditView view, String text) {
        // The text goes into the field's inner EditText so the field's own checks run; idling lets
        // any work they post finish.
        view.getEtInput().setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String hint(MyCheckEditView view) {
        // The field's error line; AccountRulesTest reads empty text here as "no error".
        return ((TextView) view.findViewById(R.id.tv_hint)).getText().toString();
    }

    static void enterCode(MyVerifyEditText view, String code) {
        // A null code fails the test here instead of being typed as nothing.
        assertNotNull(code);
        ((EditText) view.findViewById(R.id.et_input)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    AccountSignUpActivity openSignUp() {
        // Sign-up is reached through the login screen's register button, as a user would reach it.
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        login.binding.btRegister.performClick();
        return next(AccountSignUpActivity.class);
    }

    static void fillSignUp(AccountSignUpActivity signUp, String account, String password) {
        type(signUp.binding.cevAccount, account);
        type(signUp.binding.cevPassword, password);
        type(signUp.binding.cevConfirmPassword, password);
        // The button is enabled only when all three fields pass, so a failure here means the
        // values broke a form rule.
        assertTrue(signUp.binding.btSignUp.isEnabled());
    }

    /** A phone account made through the SDK with the code the cloud sent by SMS. */
    static int signUpPhone(Hosts hosts, String phone, String password) {
        // A failed send is returned as it is, so the caller can tell which of the two steps
        // failed.
        int sent = Hosts.awaitCode(l -> QvOpenSDK.getInstance().accountRegisterSendVerifyCode(phone, l::set));
        if (sent != 0) {
            return sent;
        }
        String code = hosts.verifyCode(phone);
        return Hosts.awaitCode(l -> QvOpenSDK.getInstance().accountRegisterByPhoneNum(phone, password, code, l::set));
    }
}
