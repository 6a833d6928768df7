/*
 * Checks the rules behind the account screens one at a time. These are the sign-up form's field
 * checks, the resend count-downs on the sign-up and deletion code screens, and the masked password
 * offered for the last login. They also cover back navigation and the refusals of a wrong current
 * password, an account that still has devices, and a wrong verify code. Screens are driven with
 * AccountJobsTest's helpers, and setUp gives each test fresh hosts. A refusal is checked on both
 * sides: the screen stays and shows its message, and the hosts still hold the old state.
 */
package com.taltalia.qvfun.account;

import static com.taltalia.qvfun.account.AccountJobsTest.EMAIL;
import static com.taltalia.qvfun.account.AccountJobsTest.PASSWORD;
import static com.taltalia.qvfun.account.AccountJobsTest.PHONE;
import static com.taltalia.qvfun.account.AccountJobsTest.awaitStarted;
import static com.taltalia.qvfun.account.AccountJobsTest.enterCode;
import static com.taltalia.qvfun.account.AccountJobsTest.fillSignUp;
import static com.taltalia.qvfun.account.AccountJobsTest.hint;
import static com.taltalia.qvfun.account.AccountJobsTest.next;
import static com.taltalia.qvfun.account.AccountJobsTest.open;
import static com.taltalia.qvfun.account.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationActivity;
import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationHintActivity;
import com.taltalia.qvfun.account.view.AccountPasswordModifyActivity;
import com.taltalia.qvfun.account.view.AccountSignUpActivity;
import com.taltalia.qvfun.account.view.AccountSignUpVerifyActivity;
import com.taltalia.qvfun.account.view.LoginActivity;
import com.taltalia.qvfun.account.view.MeSettingActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.Hosts;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The rules the account screens rest on: input checks, the verify-code count-downs, the saved
 * password's mask, and the cloud's error replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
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
    public void theSignUpFormChecksItsInput() {
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        login.binding.btRegister.performClick();
        AccountSignUpActivity signUp = next(AccountSignUpActivity.class);

        // An address with no dot after the @ gets the invalid-email hint.
        type(signUp.binding.cevAccount, "owner@example");
        assertEquals(signUp.getString(R.string.key_ret_auth_invalid_email), hint(signUp.binding.cevAccount));
        // The space is dropped from the input, which leaves a valid address and an empty hint.
        type(signUp.binding.cevAccount, "owner @example.com");
        assertEquals("owner@example.com", signUp.binding.cevAccount.getInputText());
        assertEquals("", hint(signUp.binding.cevAccount));

        // "Ab123" has five characters and fails the length rule; "Abc 12345" has nine, so it
        // passes the length but fails the format rule because of its space.
        type(signUp.binding.cevPassword, "Ab123");
        assertEquals(signUp.getString(R.string.key_password_6_16_character), hint(signUp.binding.cevPassword));
        type(signUp.binding.cevPassword, "Abc 12345");
        assertEquals(signUp.getString(R.string.key_password_format_error), hint(signUp.binding.cevPassword));
        type(signUp.binding.cevPassword, PASSWORD);
        // A confirmation that differs by one trailing character counts as a mismatch and keeps the
        // button off.
        type(signUp.binding.cevConfirmPassword, PASSWORD + "x");
        assertEquals(signUp.getString(R.string.key_password_do_no_match), hint(signUp.binding.cevConfirmPassword));
        assertFalse(signUp.binding.btSignUp.isEnabled());
        type(signUp.binding.cevConfirmPassword, PASSWORD);
        assertTrue(signUp.binding.btSignUp.isEnabled());

        // the phone tab clears the account and checks for a phone number
        signUp.binding.lModeSwitch.tvPhone.performClick();
        assertEquals("", signUp.binding.cevAccount.getInputText());
        assertFalse(signUp.binding.btSignUp.isEnabled());
        // A dash is enough to fail the phone format check.
        type(signUp.binding.cevAccount, "555-0101");
        assertEquals(signUp.getString(R.string.key_phone_format_error), hint(signUp.binding.cevAccount));
        // a lone "+" passes the field but is refused before anything is sent
        type(signUp.binding.cevAccount, "+");
        // The SDK's text for result 100000002 appears as a toast, and no screen is started.
        signUp.binding.btSignUp.performClick();
        assertEquals(DeviceHelper.getInstance().getSdkResult(100000002), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void theSignUpCodeCountsDownAndAWrongCodeIsRefused() {
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        login.binding.btRegister.performClick();
        AccountSignUpActivity signUp = next(AccountSignUpActivity.class);
        signUp.binding.lModeSwitch.tvPhone.performClick();
        fillSignUp(signUp, PHONE, PASSWORD);
        signUp.binding.btSignUp.performClick();
        AccountSignUpVerifyActivity verify = next(AccountSignUpVerifyActivity.class);
        // The code from the first send, made when the verify screen opened.
        String first = hosts.verifyCode(PHONE);

        Button send = verify.binding.btSend;
        assertFalse(send.isEnabled());
        assertEquals("60", send.getText().toString());
        // Each idled second lowers the label by one: 59 after the first second, 1 after the 59th.
        // The 60th second turns the button on with the retry text.
        for (int second = 59; second > 0; second--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(String.valueOf(second), send.getText().toString());
            assertFalse(send.isEnabled());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(send.isEnabled());
        assertEquals(verify.getString(R.string.key_retry), send.getText().toString());

        // The log's size before the resend, so its growth shows that a new code went out.
        int codes = hosts.cloud.log().size();
        send.performClick();
        // The button goes off again once the resend starts, and the count starts over at 60.
        Hosts.idleUntil(() -> !send.isEnabled());
        assertEquals("60", send.getText().toString());
        assertTrue(hosts.cloud.log().size() > codes);
        String second = hosts.verifyCode(PHONE);

        // the first code was replaced by the second
        verify.binding.cbPolicy.setChecked(true);
        // Uses the first code unless both sends gave the same digits; then it uses 999999 minus
        // the code, which can never equal it because 999999 is odd (for example, 123456 becomes
        // 876543).
        enterCode(verify.binding.etCode, first.equals(second) ? String.valueOf(999999 - Integer.parseInt(first)) : first);
        verify.binding.btSignUp.performClick();
        // Either way the code is refused with the SDK's text for result 100101112, and the screen
        // stays open.
        Hosts.idleUntil(() -> DeviceHelper.getInstance().getSdkResult(100101112).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());
        assertFalse(AppVariates.isLoginSuccess);
    }

    @Test
    public void theLastLoginIsOfferedWithAMaskedPassword() {
        // One login first, so the login screen has a last login to offer.
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        // The mask is 15 characters long and the saved password Secret123 is 9, so the field does
        // not hold the password itself.
        String mask = login.binding.etPassword.getInputText();
        assertEquals(EMAIL, login.binding.etAccount.getInputText());
        assertEquals(15, mask.length());
        assertTrue(login.binding.btNext.isEnabled());

        // the mask stands for the saved password
        login.binding.btNext.performClick();
        assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_login", false));

        // editing the mask drops it: only what is typed is left
        login = open("/account/LoginActivity", LoginActivity.class);
        // Typing "7" after the mask leaves only "7"; deleting the mask's first character leaves
        // nothing, and the button goes off.
        type(login.binding.etPassword, mask + "7");
        assertEquals("7", login.binding.etPassword.getInputText());
        type(login.binding.etPassword, mask.substring(1));
        assertEquals("", login.binding.etPassword.getInputText());
        assertFalse(login.binding.btNext.isEnabled());
    }

    @Test
    public void backFromTheLoginScreenReturnsToTheMainTabsOnce() {
        LoginActivity login = open("/account/LoginActivity", LoginActivity.class);
        login.onBackPressed();
        assertTrue(awaitStarted(MainTabActivity.class).getBooleanExtra("intent_login_status_change", false));
        assertTrue(login.isFinishing());
        // After idling, any further screen started by the login screen would show up here; there
        // must be none.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() {
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        MeSettingActivity setting = open("/account/MeSettingActivity", MeSettingActivity.class);
        setting.binding.btChangePassword.performClick();
        AccountPasswordModifyActivity modify = next(AccountPasswordModifyActivity.class);
        // Confirm stays off until the fields are filled.
        assertFalse(modify.binding.btConfirm.isEnabled());
        type(modify.binding.etCurrent, "Wrong123");
        type(modify.binding.etNew, "NewPass456");
        type(modify.binding.etConfirm, "NewPass456");
        modify.binding.btConfirm.performClick();
        // The old-password error comes as a toast, the screen stays open, and the hosts still
        // accept the original password.
        Hosts.idleUntil(() -> modify.getString(R.string.key_old_pwd_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertEquals(0, hosts.logIn(EMAIL, PASSWORD));
    }

    @Test
    public void anAccountWithDevicesCannotBeDeleted() {
        hosts.signUpAndLogIn(EMAIL, PASSWORD);
        // The bound device is what makes the deletion refused.
        assertEquals(0, hosts.bind("cam-1"));
        // Opened directly by its route, without going through the settings screen.
        AccountCancellationHintActivity hintScreen = open("/account/AccountCancellationHintActivity", AccountCancellationHintActivity.class);
        hintScreen.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        // The message view is checked before it is read, because until the reply arrives the
        // latest dialog is the confirmation, which has no such view.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && hintScreen.getString(R.string.key_send_fail_account_exist_device_hint).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()));
        // Refused, so no code screen is started.
        assertNull(shadowOf(hintScreen).getNextStartedActivity());
    }

    @Test
    public void theDeletionCodeCountsDownAndAWrongCodeKeepsTheAccount() {
        // A phone account this time, so the deletion code goes out by SMS.
        assertEquals(0, AccountJobsTest.signUpPhone(hosts, PHONE, PASSWORD));
        assertEquals(0, hosts.logIn(PHONE, PASSWORD));
        AccountCancellationHintActivity hintScreen = open("/account/AccountCancellationHintActivity", AccountCancellationHintActivity.class);
        hintScreen.findViewById(R.id.bt_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        AccountCancellationActivity cancel = next(AccountCancellationActivity.class);
        // The hosts log a line beginning "verify code for <account> (SMS)" for each code sent by
        // SMS.
        assertTrue(hosts.cloud.log().stream().anyMatch(line -> line.startsWith("verify code for " + PHONE + " (SMS)")));

        Button send = cancel.findViewById(R.id.bt_send);
        // Idling lets the count-down start, and the button is off while it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(send.isEnabled());
        // A single idle of 61 seconds runs the count-down out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals(cancel.getString(R.string.key_retry), send.getText().toString());
        // a phone account gets its new code by SMS too
        int lines = hosts.cloud.log().size();
        send.performClick();
        Hosts.idleUntil(() -> !send.isEnabled());
        // Only lines added after the resend are searched, so the first SMS line cannot satisfy
        // this check.
        assertTrue(hosts.cloud.log().subList(lines, hosts.cloud.log().size()).stream()
                .anyMatch(line -> line.startsWith("verify code for " + PHONE + " (SMS)")));

        String code = hosts.verifyCode(PHONE);
        // 999999 minus the current code never equals it, so this code is always wrong.
        enterCode(cancel.findViewById(R.id.et_code), String.valueOf(999999 - Integer.parseInt(code)));
        cancel.findViewById(R.id.bt_delete).performClick();
        Hosts.idleUntil(() -> DeviceHelper.getInstance().getSdkResult(100101112).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        // The account survives the refusal: the user is still logged in and present, and the hosts
        // still accept the phone login.
        assertTrue(AppVariates.isLoginSuccess);
        assertNotEquals(null, AppVariates.getUser());
        assertEquals(0, hosts.logIn(PHONE, PASSWORD));
    }
}
