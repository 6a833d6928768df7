/*
 * Shows the account settings page: the nickname and account name, plus actions to edit the
 * nickname, change the password, log out or begin account deletion. The info is queried with the
 * current user on every onResume, so it refreshes when the user returns from the password or
 * deletion screens. Nickname edits and logout go through confirmation dialogs before reaching the
 * presenter. The view methods showNick, showUsername, showOrHideAccountInfo and showLogoutSuccess
 * update the page.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.account.contract.MeSettingContract;
import com.taltalia.qvfun.account.databinding.ActivityMeSettingBinding;
import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationHintActivity;
import com.taltalia.qvfun.account.model.MeSettingModel;
import com.taltalia.qvfun.account.presenter.MeSettingPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.widget.MyDialog2;

@Route(path = "/account/MeSettingActivity")
public class MeSettingActivity extends TitlebarBaseActivity<ActivityMeSettingBinding, MeSettingContract.Presenter> implements MeSettingContract.View {
    @Override
    public MeSettingContract.Presenter createPresenter() {
        return new MeSettingPresenter(new MeSettingModel(), this);
    }

    @Override
    protected ActivityMeSettingBinding getViewBinding() {
        return ActivityMeSettingBinding.inflate(getLayoutInflater());
    }

    private void modifyNickName() {
        // The dialog starts with the currently displayed nickname, gets the shown limit of 60 and
        // the character pattern, and has trimming turned on.
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setEditHintText(R.string.key_nick_name);
        dialog.setEtMessage(binding.tvNickName.getText().toString());
        dialog.setEtInputLimit(60, "[<>\n]");
        dialog.setEditTrim(true);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            // The dialog is dismissed first, and the edited text is then read from it and passed
            // to the presenter.
            dialog.dismiss();
            getP().modifyNickName(dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_user_name));
        // Logout is hidden only when APP_AUTH_MODE_AVAILABLE is 1 and shown for any other value.
        binding.btLogout.setVisibility(AppConfig.APP_AUTH_MODE_AVAILABLE == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void logout() {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setMessage(getResources().getString(R.string.key_logout_account));
        dialog.setNegativeClickListener(getString(R.string.key_cancel), dialog::dismiss);
        dialog.setPositiveClickListener(getString(R.string.key_confirm), () -> {
            // Logout is requested before the dialog is dismissed; cancel only dismisses it.
            getP().logout();
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on each resume rather than once, so changes made on other screens appear when
        // the user comes back.
        getP().queryInfo(AppVariates.getUser());
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btChangePassword.setOnClickListener(v -> startActivity(AccountPasswordModifyActivity.class));
        binding.btLogout.setOnClickListener(v -> logout());
        binding.ivEdit.setOnClickListener(v -> modifyNickName());
        binding.btPermanentlyDeleteAccount.setOnClickListener(v -> startActivity(AccountCancellationHintActivity.class));
    }

    @Override
    public void showLogoutSuccess() {
        // Returns to the main screen with the same status-change flag that the login screen's back
        // navigation sends.
        backToMain(intent -> intent.putExtra("intent_login_status_change", true));
    }

    @Override
    public void showNick(String nickName) {
        binding.tvNickName.setText(nickName);
    }

    @Override
    public void showOrHideAccountInfo(boolean isShow) {
        // One visibility value switches the nickname row, password change and account deletion
        // together; the logout button is left untouched here.
        final int visibility = isShow ? View.VISIBLE : View.GONE;
        binding.llNickName.setVisibility(visibility);
        binding.btChangePassword.setVisibility(visibility);
        binding.btPermanentlyDeleteAccount.setVisibility(visibility);
    }

    @Override
    public void showUsername(String username) {
        binding.tvAccount.setText(username);
    }
}
