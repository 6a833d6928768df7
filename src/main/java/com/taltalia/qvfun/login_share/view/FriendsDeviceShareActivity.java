/*
 * Lists the users a device is shared with and lets the owner edit or end each share. processLogic
 * looks up the device from the "intent_device_uid" extra and asks the presenter for the list. The
 * presenter answers through showShareList, showRefresh and showRemarkModifySuccess. The adapter
 * and showShareList share mUserList. Row clicks open the share editor and the add button opens the
 * search screen, both under request code 0. A RESULT_OK from either reloads the list.
 */
package com.taltalia.qvfun.login_share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.adapter.FriendShareDeviceAdapter;
import com.taltalia.qvfun.login_share.common.BaseDeviceShareActivity;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareContract;
import com.taltalia.qvfun.login_share.databinding.ActivityFriendsShareBinding;
import com.taltalia.qvfun.login_share.model.FriendsDeviceShareModel;
import com.taltalia.qvfun.login_share.presenter.FriendsDeviceSharePresenter;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.DeviceShareManager;
import com.taltalia.qvfun.publico.widget.MyDialog2;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeviceShareActivity extends BaseDeviceShareActivity<ActivityFriendsShareBinding, FriendsDeviceShareContract.Presenter> implements FriendsDeviceShareContract.View {
    /**
     * The adapter gets this same list in initView, so it is refilled in place and never replaced.
     */
    private List<User> mUserList = new ArrayList<>();
    private FriendShareDeviceAdapter adapter;

    @Override
    public FriendsDeviceSharePresenter createPresenter() {
        return new FriendsDeviceSharePresenter(new FriendsDeviceShareModel(), this);
    }

    @Override
    protected ActivityFriendsShareBinding getViewBinding() {
        return ActivityFriendsShareBinding.inflate(getLayoutInflater());
    }

    private void showOption(User user) {
        String[] items = new String[]{getString(R.string.key_modify_remark_name),
                getString(R.string.key_cancel_share)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            showRemarkModifyDialog(user);
                            break;
                        case 1:
                            getP().removeShare(user);
                            break;
                    }
                })
                .show();
    }

    private void showRemarkModifyDialog(User user) {
        MyDialog2 dialog = new MyDialog2(this);
        dialog.setTitle(R.string.key_modify_remark_name);
        dialog.setEditHintText(R.string.key_remark_name);
        // at most 60 characters, '<', '>' and line breaks are rejected
        dialog.setEtInputLimit(60, "[<>\n]");
        dialog.setEditTrim(true);
        // An empty entry leaves the dialog open and sends nothing. Otherwise the dialog is
        // dismissed before the presenter is asked to save the new remark.
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            if (TextUtils.isEmpty(dialog.getEditText()))
                return;
            dialog.dismiss();
            getP().modifyRemark(user, dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    private void showShareCancel(User user) {
        // The "?" confirmation comes first; removeShare runs only from the dialog's callback.
        MyDialog2.Builder.GenerateCommonDialog(mContext, getString(R.string.key_cancel_share) + "?", () -> getP().removeShare(user)).show();
    }

    @Override
    public void initView(Bundle b) {
        setTitlebar(String.format(getString(R.string.key_share_device_x), getDevice().getDeviceName()));
        adapter = new FriendShareDeviceAdapter(this, mUserList);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is shared by the share editor and the search screen. Only RESULT_OK
        // reloads, so a cancelled flow leaves the list untouched.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            getP().getShareList();
        }
    }

    @Override
    public void processLogic() {
        // If the uid matches no known device, the screen closes and no list request is made.
        device = DeviceList.getDevice(getIntent().getStringExtra("intent_device_uid"));
        if (device == null) {
            finish();
            return;
        }
        getP().getShareList();
    }

    @Override
    public void setListener() {
        // Pull-to-refresh repeats the same request that processLogic makes.
        binding.srlMain.setOnRefreshListener(() -> getP().getShareList());
        adapter.setListener(new FriendShareDeviceAdapter.OnClickListener() {
            @Override
            public void onItemEdit(User user) {
                showRemarkModifyDialog(user);
            }

            @Override
            public void onItemDelete(User user) {
                showShareCancel(user);
            }
        });
        // A row opens its share's powers and times (edit mode); a saved or cancelled share comes
        // back under request code 0 as the search screen's does.
        adapter.setOnItemClickListener(user -> DeviceShareManager.getInstance().editShare(this, 0, user, device));
        binding.tvAdd.setOnClickListener(v -> startActivityForResult(FriendsDeviceShareSearchActivity.class, 0));
    }

    @Override
    public void showRefresh(Boolean bRefresh) {
        binding.srlMain.setRefreshing(bRefresh);
    }

    @Override
    public void showShareList(List<User> list) {
        // An empty result shows the hint and hides the header and list. Any entries reverse this.
        boolean isEmpty = list.size() == 0;

        binding.tvHint.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.tvAccountShare.setVisibility(isEmpty ? View.GONE: View.VISIBLE);
        binding.rvList.setVisibility(isEmpty ? View.GONE: View.VISIBLE);

        // The shared list is cleared and refilled, then every row is redrawn.
        mUserList.clear();
        mUserList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRemarkModifySuccess() {
        // Only a message is shown; the list is not reloaded here.
        showMessage(R.string.key_modify_success);
    }
}
