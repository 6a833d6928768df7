/*
 * Shows one tab of share records in a swipe-refresh list: shares sent by the user in manager mode,
 * otherwise shares received. The mode is kept in the fragment arguments and given to the presenter
 * in processLogic before the first load. The presenter hands lists back through showShareList,
 * which refills the list the adapter already holds. Row actions remove a share after confirmation,
 * edit a remark in a dialog, or open FriendAcceptShareActivity with the record. The list also
 * reloads on pull, after a remark change, and on resume when ShareVariates.isShareInfoChange is
 * set.
 */
package com.taltalia.qvfun.login_share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.adapter.FriendAllShareAdapter;
import com.taltalia.qvfun.login_share.contract.FriendsAllShareContract;
import com.taltalia.qvfun.login_share.databinding.FragmentFriendAllShareBinding;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.login_share.model.FriendsAllShareModel;
import com.taltalia.qvfun.login_share.model.ShareVariates;
import com.taltalia.qvfun.login_share.presenter.FriendsAllSharePresenter;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendAllShareFragment extends BaseFragment<FragmentFriendAllShareBinding, FriendsAllShareContract.Presenter> implements FriendsAllShareContract.View{
    boolean isManager;
    private FriendAllShareAdapter allShareAdapter;
    /**
     * Owned by the fragment and given to the adapter once. It is refilled in place and never
     * replaced, so the adapter always sees the current data.
     */
    private final List<ShareInfo> shareInfoList = new ArrayList<>();

    @Override
    public FriendsAllShareContract.Presenter createPresenter() {
        return new FriendsAllSharePresenter(new FriendsAllShareModel(), this);
    }

    @Override
    protected FragmentFriendAllShareBinding getViewBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return FragmentFriendAllShareBinding.inflate(inflater, container, false);
    }

    public FriendAllShareFragment(boolean isManager) {
        this.isManager = isManager;
        Bundle args = new Bundle();
        // The mode also goes into the arguments, so it survives the fragment being rebuilt through
        // the empty constructor.
        args.putBoolean("isManager", isManager);
        setArguments(args);
    }

    /**
     * The FragmentManager makes a tab again this way when it restores the screen; the mode comes
     * back from the arguments in onCreate.
     */
    public FriendAllShareFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This gives both constructors the same mode. Without arguments the field keeps its
        // default of false.
        if (getArguments() != null) {
            isManager = getArguments().getBoolean("isManager");
        }
        super.onCreate(savedInstanceState);
    }

    final void showRemarkModifyDialog(final User sharedUser) {
        final MyDialog2 dialog = new MyDialog2(mContext);
        dialog.setTitle(R.string.key_modify_remark_name);
        dialog.setEditHintText(R.string.key_remark_name);
        dialog.setEtMessage(sharedUser.getMemoName());
        // Input is capped at 60 with the pattern passed to the dialog, and the text is trimmed.
        dialog.setEtInputLimit(60, "[<>\n]");
        dialog.setEditTrim(true);
        dialog.setPositiveClickListener(R.string.key_confirm, () -> {
            // An empty name keeps the dialog open with a hint; only a non-empty name closes it and
            // reaches the presenter.
            if(TextUtils.isEmpty(dialog.getEditText())){
                showMessage(R.string.key_no_name_hint);
                return;
            }
            dialog.dismiss();
            getP().modifyRemark(sharedUser, dialog.getEditText());
        });
        dialog.setNegativeClickListener(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The adapter gets the mode so rows can differ per tab, and the empty-list hint text also
        // depends on the mode.
        allShareAdapter = new FriendAllShareAdapter(mContext, shareInfoList, isManager);
        if(binding != null) {
            binding.rvList.setAdapter(allShareAdapter);
            binding.rvList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.tvNoRecord.setText(isManager ? R.string.key_share_to_empty_hint : R.string.key_share_from_empty_hint);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one change triggers one reload.
        // FriendAcceptShareActivity sets it after a successful accept.
        if(ShareVariates.isShareInfoChange){
            ShareVariates.isShareInfoChange = false;
            getP().getShareList();
        }
    }

    @Override
    public void processLogic() {
        // setMode must come first, because the presenter picks which list to load from the mode.
        getP().setMode(isManager);
        getP().getShareList();
    }

    @Override
    public void setListener() {
        allShareAdapter.setListener(new FriendAllShareAdapter.OnClickListener() {
            @Override
            public void onDelete(ShareInfo shareInfo) {
                // The presenter is called only after the user confirms in the dialog.
                MyDialog2.Builder.GenerateCommonDialog(mContext, R.string.key_delete_hint, () -> getP().removeShare(shareInfo)).show();
            }

            @Override
            public void onEdit(ShareInfo shareInfo) {
                showRemarkModifyDialog(shareInfo.getUser());
            }

            @Override
            public void onShare(ShareInfo shareInfo) {
                // The record is handed over through a static field that the opened screen reads
                // and then clears.
                ShareVariates.shareInfo = shareInfo;
                startTargetActivity(FriendAcceptShareActivity.class);
            }
        });

        if(binding != null) {
            // A pull always reloads from the model, with no local change needed.
            binding.srlMain.setOnRefreshListener(() -> getP().getShareList());
        }
    }

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                LogUtil.i("result code: " + result.getResultCode());
                if (result.getResultCode() == Activity.RESULT_OK) {
                    getP().getShareList();
                }
            });

    @Override
    public void showRefresh(Boolean isShow) {
        if(binding != null) {
            binding.srlMain.setRefreshing(isShow);
        }
    }

    @Override
    public void showRemarkModifySuccess() {
        showMessage(R.string.key_modify_success);
    }

    @Override
    public void showShareList(List<ShareInfo> shareList) {
        LogUtil.i("showShareList size = " + shareList.size());
        // For example, a reload that returns 0 items empties the list and shows the no-record
        // text, while 3 items fill it and hide that text.
        shareInfoList.clear();
        shareInfoList.addAll(shareList);
        allShareAdapter.notifyDataSetChanged();
        if(binding != null) {
            binding.tvNoRecord.setVisibility(shareList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
