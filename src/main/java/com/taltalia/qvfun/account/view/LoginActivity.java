/*
 * Runs the login screen. The user picks email or phone mode and types an account and password, and
 * the next button is enabled only while both inputs pass their format checks. The check listeners
 * write statusAccount and statusPassword, checkStatus combines them, and confirmLogin checks both
 * formats again before asking the presenter to log in. The presenter's init runs when the screen's
 * logic starts and again on each new intent. showUserName, showMaskPwd and watchPwdEditChanged
 * update the fields. Login success and back navigation both return to the main screen, each with
 * its own boolean flag.
 */
package com.taltalia.qvfun.account.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.account.databinding.ActivityLoginBinding;
import com.taltalia.qvfun.account.listener.PwdEditChangedListener;
import com.taltalia.qvfun.account.model.LoginModel;
import com.taltalia.qvfun.account.presenter.LoginPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppServerMenuBadgeHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.version.AppVersionManager;

@Route(path = "/account/LoginActivity")
public class LoginActivity extends TitlebarBaseActivity<ActivityLoginBinding, LoginContract.Presenter> implements LoginContract.View {
    /**
     * Latest results from the account and password checks; checkStatus needs both true to enable
     * the next button.
     */
    private boolean statusAccount;
    private boolean statusPassword;
    // 0: email, 1: phone
    private int mode = 0;
    /**
     * Created on the first watchPwdEditChanged call only, so repeated calls never attach a second
     * watcher to the password field.
     */
    private PwdEditChangedListener pwdEditChangedListener;
    /**
     * One listener serves both modes; showMode hands it to whichever check, phone or email, is
     * installed.
     */
    private InputCheckHelper.OnCheckListener accountListener;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    protected ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    private void checkStatus() {
        binding.btNext.setEnabled(statusAccount && statusPassword);
    }

    /**
     * Formats are checked again at submit time, and the first field that fails stops the request,
     * so the password is not checked when the account fails.
     */
    private void confirmLogin() {
        String account = binding.etAccount.getInputText();
        String password = binding.etPassword.getInputText();

        if (!InputCheckHelper.checkAccountFormat(binding.etAccount, account)) {
            return;
        }

        if (!InputCheckHelper.checkAccountPasswordFormat(binding.etPassword, password)) {
            return;
        }

        getP().requestLogin(account, password);
    }

    private void showMode() {
        // The account text is cleared before the new check is installed, so text typed for one
        // mode is never checked against the other mode's rule.
        binding.etAccount.getEtInput().setText("");
        // For example, tapping phone sets mode 1: phone gets the filled style and email the
        // outline, and the phone check, icon and hint are applied. Any other value takes the email
        // branch.
        if (mode == 1) {
            binding.lModeSwitch.tvPhone.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_left_radius_color_primary, null));
            binding.lModeSwitch.tvPhone.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            binding.lModeSwitch.tvEmail.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_right_radius_stroke_color_primary, null));
            binding.lModeSwitch.tvEmail.setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_sub_text, null));

            InputCheckHelper.setPhoneCheck(binding.etAccount, accountListener);
            binding.etAccount.setStartIcon(R.drawable.login_icon_phone);
            binding.etAccount.setHint(R.string.key_phone_number);
        } else {
            binding.lModeSwitch.tvPhone.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_left_radius_stroke_color_primary, null));
            binding.lModeSwitch.tvPhone.setTextColor(ResourcesCompat.getColor(getResources(), R.color.common_sub_text, null));
            binding.lModeSwitch.tvEmail.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_right_radius_color_primary, null));
            binding.lModeSwitch.tvEmail.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

            InputCheckHelper.setEmailCheck(binding.etAccount, accountListener);
            binding.etAccount.setStartIcon(R.drawable.login_icon_email);
            binding.etAccount.setHint(R.string.key_email);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        // Both inputs start disabled and are re-enabled in a runnable posted to the account field,
        // so they accept input only after that queued step runs.
        binding.etAccount.setEnabled(false);
        binding.etPassword.setEnabled(false);
        binding.etAccount.post(() -> {
            binding.etAccount.setEnabled(true);
            binding.etPassword.setEnabled(true);
        });

        InputCheckHelper.setAccountInputFilter(binding.etAccount);
        // Must be assigned before showMode at the end of initView, which passes it to the account
        // check.
        accountListener = status -> {
            statusAccount = status;
            checkStatus();
        };
        InputCheckHelper.setAccountPasswordCheck(binding.etPassword, getString(R.string.key_password_cannot_empty), status -> {
            statusPassword = status;
            checkStatus();
        });
        binding.lModeSwitch.tvPhone.setOnClickListener(v -> {
            mode = 1;
            showMode();
        });
        binding.lModeSwitch.tvEmail.setOnClickListener(v -> {
            mode = 0;
            showMode();
        });
        UserHelper.getInstance().setUserHint(binding.etAccount);
        // Disabled until both check listeners report success through checkStatus.
        binding.btNext.setEnabled(false);

        showMode();
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        // Back returns to the main screen with a login-status-change flag instead of just closing;
        // onBackPressed below does the same.
        backToMain(intent -> intent.putExtra("intent_login_status_change", true));
        return true;
    }

    @Override
    public void onBackPressed() {
        backToMain(intent -> intent.putExtra("intent_login_status_change", true));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Running init again lets a reused instance refresh its presenter state when a new intent
        // brings it forward.
        getP().init();
    }

    @Override
    public void processLogic() {
        AppVersionManager.getInstance().checkNewVersion((status, version, title, content) -> {
            // Only status 1 goes on to the new-version dialog; any other status ends the callback.
            if (status != 1) {
                return;
            }

            AppVersionManager.getInstance().checkShowNewVersionDialog(this, status, title, content, version);
        });
        getP().init();
    }

    @Override
    public void setListener() {
        super.setListener();
        setTopMoveView(binding.tbMain);
        binding.btNext.setOnClickListener(v -> confirmLogin());
        binding.btRegister.setOnClickListener(v -> startActivity(new Intent(this, AccountSignUpActivity.class)));
        binding.btLossPassword.setOnClickListener(v -> startActivity(new Intent(this, AccountRetPwdActivity.class)));
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showLoginSuc() {
        // Both stored query times are reset to null before backToMain, so the main screen is
        // opened with them cleared.
        AppVariates.lastGetSiteNoticeTime = null;
        AppServerMenuBadgeHelper.INSTANCE.setLastQueryServerMenuBadgeTime(null);
        backToMain(intent -> intent.putExtra("intent_login", true));
    }

    @Override
    public void showMaskPwd() {
        // Fills the password box with a fixed mask string rather than any real password text.
        binding.etPassword.setEditText("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf");//15个
    }

    @Override
    public void watchPwdEditChanged() {
        if (pwdEditChangedListener == null) {
            // The watcher is bound to the password widget's inner EditText and added to that same
            // field.
            pwdEditChangedListener = new PwdEditChangedListener(binding.etPassword.getEtInput());
            binding.etPassword.getEtInput().addTextChangedListener(pwdEditChangedListener);
        }
    }

    @Override
    public void showUserName(String userName) {
        binding.etAccount.setEditText(userName);
    }
}
