/*
 * Finds a user by email so the current device can be shared with them. checkInput validates the
 * address, then asks the presenter to query it. The presenter answers through showUserFind or
 * showUserNotFind, and these switch the result panels and set currentUser. The arrow sends
 * currentUser to the presenter's addShare. Among the View callbacks, showManagePermission opens
 * the share editor under REQUEST_CODE_ADD_SHARE. When that editor or showAddShareSuccess ends with
 * success, this screen returns RESULT_OK and closes, which makes the list screen reload.
 */
package com.taltalia.qvfun.login_share.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.login_share.common.BaseDeviceShareActivity;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.qvfun.login_share.databinding.ActivityFriendsDeviceShareSearchBinding;
import com.taltalia.qvfun.login_share.model.FriendsDeviceShareSearchModel;
import com.taltalia.qvfun.login_share.presenter.FriendsDeviceShareSearchPresenter;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvlib.util.QvTextUtil;

public class FriendsDeviceShareSearchActivity extends BaseDeviceShareActivity<ActivityFriendsDeviceShareSearchBinding, FriendsDeviceShareSearchContract.Presenter> implements FriendsDeviceShareSearchContract.View {
    /**
     * Request code for DeviceShareManager.addShare. A RESULT_OK under it is passed on to this
     * screen's caller.
     */
    private static final int REQUEST_CODE_ADD_SHARE = 1;

    /**
     * Holds the last user found. It is set to null when a search finds no one, so the arrow then
     * passes null to addShare.
     */
    private User currentUser;

    @Override
    public FriendsDeviceShareSearchContract.Presenter createPresenter() {
        return new FriendsDeviceShareSearchPresenter(new FriendsDeviceShareSearchModel(), this);
    }

    @Override
    protected ActivityFriendsDeviceShareSearchBinding getViewBinding() {
        return ActivityFriendsDeviceShareSearchBinding.inflate(getLayoutInflater());
    }

    private void checkInput() {
        // The whole input must match the email pattern. Otherwise an invalid-email note is shown
        // and no query is sent.
        if (!QvTextUtil.AUTOLINK_EMAIL_ADDRESS.matcher(binding.cevAccount.getInputText()).matches()) {
            binding.cevAccount.showInfo(getString(R.string.key_ret_auth_invalid_email));
            return;
        }

        // Clears any earlier error note before querying.
        binding.cevAccount.showInfo("");
        getP().queryUser(binding.cevAccount.getInputText());
    }

    /**
     * Both panels are hidden first, so at most one of them is visible after a search.
     */
    private void hideAllResult() {
        binding.clUserInfo.setVisibility(View.GONE);
        binding.clUserNotFind.setVisibility(View.GONE);
    }

    @Override
    public void initView(Bundle b) {
        setTitlebar(String.format(getString(R.string.key_share_device_x), getDevice().getDeviceName()));
        // setFlags replaces every paint flag, which turns anti-aliasing off. The next line turns
        // it back on.
        binding.tvMoreShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.tvMoreShare.getPaint().setAntiAlias(true);
        UserHelper.getInstance().setUserHint(binding.cevAccount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_SHARE && resultCode == RESULT_OK) {
            // The share editor reported success, so the result is forwarded and the screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Focus goes to the account field once the base class has run its logic.
        binding.cevAccount.getEtInput().requestFocus();
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.cevAccount.setEndClickListener(v -> checkInput());
        // Input filtering and the empty-input check are attached to the account field.
        InputCheckHelper.setAccountInputFilter(binding.cevAccount);
        InputCheckHelper.setNotEmptyCheck(binding.cevAccount, R.string.key_input_empty);
        binding.ivArrow.setOnClickListener(v -> getP().addShare(currentUser));
        binding.tvMoreShare.setOnClickListener(v -> getP().showMore());
        binding.btInvite.setOnClickListener(v -> getP().registerInvite());
        binding.clBackground.setOnClickListener(v -> hideSoftInput());
    }

    @Override
    public void showAddShareSuccess() {
        showMessage(R.string.key_share_device_success);
        // Ends the same way as a successful share editor: RESULT_OK, then close.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showRegisterInvite(DeviceShareInfo shareInfo) {
        // Same extras as showShareMode plus the invite flag, so the shared screen can tell a
        // sign-up invite apart.
        Intent intent = createIntent();
        intent.putExtra("intent_device_uid", device.getCid());
        intent.putExtra("intent_device_share_info", shareInfo);
        intent.putExtra("intent_is_invite_sign_up", true);
        RouterService.INSTANCE.mCommonActivity().startShareMoreActivity(mContext, intent);
    }

    @Override
    public void showShareMode(DeviceShareInfo shareInfo) {
        Intent intent = createIntent();
        intent.putExtra("intent_device_uid", device.getCid());
        intent.putExtra("intent_device_share_info", shareInfo);
        RouterService.INSTANCE.mCommonActivity().startShareMoreActivity(mContext, intent);
    }

    @Override
    public void showManagePermission() {
        // The share editor's result arrives in onActivityResult under this request code.
        DeviceShareManager.getInstance().addShare(this, REQUEST_CODE_ADD_SHARE, currentUser, device);
    }

    @Override
    public void showShareSelf() {
        // Only a snackbar is shown; currentUser and the panels are left unchanged.
        showSnackBar(R.string.key_share_device_failed_hint1);
    }

    @Override
    public void showUserNotFind(String account) {
        hideSoftInput();
        currentUser = null;
        hideAllResult();
        binding.clUserNotFind.setVisibility(View.VISIBLE);
        // The account appears as a link-coloured block inside the not-found hint. It is passed no
        // click handler.
        QvTextUtil.setClickText2(binding.tvNotFindHint, getString(R.string.key_user_not_exist_hint),
                new QvTextUtil.ClickBlock(account, false, R.color.link, null));
    }

    @Override
    public void showUserFind(User user) {
        hideSoftInput();
        currentUser = user;
        hideAllResult();
        binding.clUserInfo.setVisibility(View.VISIBLE);
        binding.tvAccount.setText(user.getAccount());
        binding.tvRemark.setText(user.getMemoName());
    }
}
