/*
 * Loads and edits the share list in one of two modes set by setMode. In manager mode it lists
 * shares sent to others and removes a share directly; otherwise it lists shares received and
 * removes one by deleting the device. After a remark change or a removal, it reloads the list
 * through getShareList.
 */
package com.taltalia.qvfun.login_share.presenter;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.login_share.contract.FriendsAllShareContract;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.entity.User;

import java.util.List;

public class FriendsAllSharePresenter extends QvBasePresenter<FriendsAllShareContract.Model, FriendsAllShareContract.View> implements FriendsAllShareContract.Presenter {

    /**
     * Must be set before getShareList. While it is still false, the received list is loaded.
     */
    private boolean isManager;

    public FriendsAllSharePresenter(FriendsAllShareContract.Model model, FriendsAllShareContract.View v) {
        super(model, v);
    }

    @Override
    public void acceptShare(ShareInfo shareInfo) {}

    @Override
    public void getShareList() {
        getV().showRefresh(true);
        LoadListener<List<ShareInfo>> loadListener = result -> {
            // Results that arrive after the view is detached are dropped. Otherwise the refresh
            // indicator is cleared before the result is checked, so it stops on success and on
            // failure.
            if (!isViewAttached()) {
                return;
            }
            getV().showRefresh(false);
            if (!result.retSuccess()) {
                getV().showResult(result.getCode());
                return;
            }
            getV().showShareList(result.getResult());
        };
        if (isManager) {
            getM().getShareToList(loadListener);
        } else {
            getM().getShareFormList(loadListener);
        }
    }

    @Override
    public void modifyRemark(User sharedUser, String cusAlias) {
        getV().showLoading();
        getM().modifyRemark(sharedUser, cusAlias, getSuccessSimpleLoadListener(data -> {
            getV().showRemarkModifySuccess();
            getShareList();
        }));
    }

    @Override
    public void removeShare(ShareInfo shareInfo) {
        getV().showLoading();

        if (isManager) {
            getM().removeShare(shareInfo, getSuccessSimpleLoadListener(data -> getShareList()));
        } else {
            getM().deleteDevice(shareInfo.getDevice(), getSuccessSimpleLoadListener(data -> getShareList()));
        }
    }

    @Override
    public void setMode(boolean isManager) {
        this.isManager = isManager;
    }
}
