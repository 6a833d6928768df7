/*
 * Shows the details of a device share being received and lets the user accept it. processLogic
 * reads the DeviceShareInfo extra and hands it to the presenter, which answers through one of the
 * two showBindInfo layouts. The accept button then sends the name field's text to the presenter's
 * bindDevice, and the presenter reports back through showBindSuccess or showReAcceptInfo.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.common.activity.databinding.MaActivityShareAcceptBinding;
import com.taltalia.qvfun.common.activity.ui.contract.ShareAcceptContract;
import com.taltalia.qvfun.common.activity.ui.model.ShareAcceptModel;
import com.taltalia.qvfun.common.activity.ui.presenter.ShareAcceptPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

public class ShareAcceptActivity extends TitlebarBaseActivity<MaActivityShareAcceptBinding, ShareAcceptContract.Presenter> implements ShareAcceptContract.View {

    /**
     * This layout shows a code row and an editable device name. The accountId argument goes into
     * tvCode, and deviceName prefills etName so the user can change it before accepting.
     */
    @Override
    public void showBindInfo(String uid, String accountId, String deviceName) {
        binding.tvCodeHint.setVisibility(View.VISIBLE);
        binding.tvCode.setVisibility(View.VISIBLE);
        binding.tvAccountIdHint.setVisibility(View.GONE);
        binding.tvAccountId.setVisibility(View.GONE);
        binding.tvDeviceName.setVisibility(View.VISIBLE);
        binding.etName.setVisibility(View.VISIBLE);
        binding.tvUid.setText(uid);
        binding.tvCode.setText(accountId);
        binding.etName.setText(deviceName);
    }

    @Override
    public ShareAcceptPresenter createPresenter() {
        return new ShareAcceptPresenter(new ShareAcceptModel(), this);
    }

    @Override
    protected MaActivityShareAcceptBinding getViewBinding() {
        return MaActivityShareAcceptBinding.inflate(getLayoutInflater());
    }

    /**
     * This layout shows the account id row instead and hides the code and the name input. etName
     * keeps whatever text it already holds, and the accept button still sends that text.
     */
    @Override
    public void showBindInfo(String uid, String accountId) {
        binding.tvCodeHint.setVisibility(View.GONE);
        binding.tvCode.setVisibility(View.GONE);
        binding.tvAccountIdHint.setVisibility(View.VISIBLE);
        binding.tvAccountId.setVisibility(View.VISIBLE);
        binding.tvDeviceName.setVisibility(View.GONE);
        binding.etName.setVisibility(View.GONE);
        binding.tvUid.setText(uid);
        binding.tvAccountId.setText(accountId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int title = AppVariates.isNoLoginMode() ? R.string.key_share_receive : R.string.key_share_receive_sharing;
        setTitlebar(getString(title));
    }

    @Override
    public void processLogic() {
        super.processLogic();
        DeviceShareInfo info = getIntent().getParcelableExtra("device_share_info");
        // Without the share info there is nothing to show or accept, so the screen closes before
        // the presenter is given anything.
        if (info == null) {
            LogUtil.e("info is null!");
            finish();
        } else {
            getP().setShareInfo(info);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // The name is read at click time, so edits made after showBindInfo are included.
        binding.btAccept.setOnClickListener(v -> getP().bindDevice(binding.etName.getText().toString()));
    }

    @Override
    public void showBindSuccess() {
        showMessage(R.string.key_share_accept_success);
        backToMain();
    }

    @Override
    public void showReAcceptInfo(int reason) {
        MyDialog2 dialog = new MyDialog2(mContext);
        // reason is a string resource id and becomes the dialog title. The message is fixed, and
        // confirming only dismisses the dialog.
        dialog.setTitle(reason);
        dialog.setMessage(R.string.key_share_re_accept_hint);
        dialog.setPositiveClickListener(R.string.key_confirm, dialog::dismiss);
        dialog.show();
    }

}
