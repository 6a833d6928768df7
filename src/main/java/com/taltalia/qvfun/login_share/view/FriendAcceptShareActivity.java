/*
 * Shows a share offered to the user and lets them accept it. The ShareInfo arrives through the
 * static ShareVariates.shareInfo. processLogic takes it, clears the static and fills in account,
 * memo name, device name and icon, or closes at once if none was set. Accepting sends an audit
 * request; on success it updates the device and the shared device lists, then closes.
 */
package com.taltalia.qvfun.login_share.view;

import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.databinding.ActivityFriendAcceptShareBinding;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.login_share.model.ShareVariates;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

public class FriendAcceptShareActivity extends TitlebarBaseActivity<ActivityFriendAcceptShareBinding, SimpleIPresenter> {
    private ShareInfo shareInfo;

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityFriendAcceptShareBinding getViewBinding() {
        return ActivityFriendAcceptShareBinding.inflate(getLayoutInflater());
    }

    private void setShareStatus(final boolean isAccept) {
        showLoading();
        // The audit value is 1 for accept and 2 otherwise, and the same value is stored on the
        // device on success.
        ShareHelper.deviceAuditShare(shareInfo.getDevice(), isAccept ? 1 : 2, code -> {
            if(!isViewAttached()) return;
            hideLoading();
            // The result is shown for every code; the steps below run only on 0.
            showResult(code);
            if (code == 0) {
                shareInfo.getDevice().setShareStatus(isAccept ? 1 : 2);
                // Setting this flag makes FriendAllShareFragment reload its list when it resumes.
                ShareVariates.isShareInfoChange = true;
                if(isAccept){
                    // On accept the device moves from the waiting list to the main device list.
                    DeviceList.mWaitAcceptShareList.remove(shareInfo.getDevice());
                    DeviceList.mList.add(shareInfo.getDevice());
                }
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_share_device));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        ShareInfo shareInfoTemp = ShareVariates.shareInfo;
        if(shareInfoTemp == null){
            finish();
            return;
        }
        shareInfo = shareInfoTemp;
        // Clearing the static stops the same share from being shown again on a later open.
        ShareVariates.shareInfo = null;

        User user = shareInfo.getUser();
        binding.tvAccount.setText(user.getAccount());
        binding.tvMemoName.setText(user.getMemoName());
        binding.tvDevice.setText(shareInfo.getDevice().getDeviceName());
        binding.ivDeviceIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes2(shareInfo.getDevice()));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btAccept.setOnClickListener(v -> setShareStatus(true));
        // Refuse only closes the screen; setShareStatus is not called.
        binding.btRefuse.setOnClickListener(v -> finish());
    }
}
