/*
 * Presents the users a device is shared with. It loads that list, changes a user's remark and
 * removes a share, reloads the list after each change that returns code 0, and passes any other
 * code to showResult.
 */
package com.taltalia.qvfun.login_share.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.login_share.common.BaseDeviceSharePresenter;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareContract;
import com.taltalia.qvfun.publico.entity.User;

public class FriendsDeviceSharePresenter extends BaseDeviceSharePresenter<FriendsDeviceShareContract.Model, FriendsDeviceShareContract.View> implements FriendsDeviceShareContract.Presenter {
    public FriendsDeviceSharePresenter(FriendsDeviceShareContract.Model model, FriendsDeviceShareContract.View v) {
        super(model, v);
    }

    @Override
    public void getShareList() {
        getV().showRefresh(true);
        getM().getShareList(result -> {
            if (!isViewAttached()) {
                return;
            }
            if (result.retSuccess()) {
                getV().showShareList(result.getResult());
            } else {
                getV().showResult(result.getCode());
            }
            // Cleared after either branch, so the spinner stops whether or not the load succeeded.
            getV().showRefresh(false);
        });
    }

    @Override
    public void modifyRemark(User sharedUser, String cusAlias) {
        // An empty alias is rejected with a message before loading is shown or the model is
        // called.
        if (TextUtils.isEmpty(cusAlias)) {
            getV().showMessage(R.string.key_input_empty);
            return;
        }
        getV().showLoading();
        getM().modifyRemark(sharedUser, cusAlias, getSimpleLoadListener(code -> {
            if (code == 0) {
                getV().showRemarkModifySuccess();
                getShareList();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void removeShare(User sharedUser) {
        getV().showLoading();
        // On code 0 the list is reloaded from the model instead of being edited locally.
        getM().removeShare(sharedUser, getSimpleLoadListener(code -> {
            if (code == 0) {
                getShareList();
            } else {
                getV().showResult(code);
            }
        }));
    }
}
