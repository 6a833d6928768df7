/*
 * Finds a user by account and shares the current device with them. It also fetches share options
 * from the model, used either for a registration invite or for the share-mode view. The query and
 * share-more callbacks drop results once the view is detached, and hide loading before branching
 * on the result.
 */
package com.taltalia.qvfun.login_share.presenter;

import com.taltalia.qvfun.login_share.common.BaseDeviceSharePresenter;
import com.taltalia.qvfun.login_share.contract.FriendsDeviceShareSearchContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;

public class FriendsDeviceShareSearchPresenter extends BaseDeviceSharePresenter<FriendsDeviceShareSearchContract.Model, FriendsDeviceShareSearchContract.View> implements FriendsDeviceShareSearchContract.Presenter {
    public FriendsDeviceShareSearchPresenter(FriendsDeviceShareSearchContract.Model model, FriendsDeviceShareSearchContract.View v) {
        super(model, v);
    }

    @Override
    public void addShare(User user) {
        // Sharing with the signed-in account is blocked by comparing ids; when no user is signed
        // in, the check is skipped.
        if(AppVariates.getUser() != null && AppVariates.getUser().getId().equals(user.getId())) {
            getV().showShareSelf();
            return;
        }
        // These defaults overwrite any powers, weekdays and periods the passed user already had,
        // so every new share starts with the same set.
        user.setPowers("0,1,2,3,4,5,9999"); // 默认分享的权限
        user.setWeekdays("0,1,2,3,4,5,6"); // 默认分享的周
        user.setPeriods("00:00:00-23:59:59"); // 默认分享的时间段
        getV().showLoading();
        getM().addShare(user, getSimpleLoadListener(code -> {
            // 100151013 is treated as success as well
            if (code == 0 || code == 100151013) {
                getV().showAddShareSuccess();
            } else {
                getV().showResult(code);
            }
        }));
    }

    @Override
    public void queryUser(String account) {

        getV().showLoading();
        getM().queryUser(account, result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            // Code 0 shows the found user, -10009 shows the not-found view with the typed account,
            // and any other code goes to showResult.
            switch (result.getCode()) {
                case 0:
                    getV().showUserFind(result.getResult());
                    break;
                case -10009:
                    getV().showUserNotFind(account);
                    break;
                default:
                    getV().showResult(result.getCode());
                    break;
            }

        });
    }

    @Override
    public void registerInvite() {
        getV().showLoading();
        // Same model call as showMore; only the view method that gets the successful result
        // differs.
        getM().shareMore(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (result.retSuccess()) {
                getV().showRegisterInvite(result.getResult());
            } else {
                getV().showResult(result.getCode());
            }
        });
    }

    @Override
    public void showMore() {
        getV().showLoading();
        getM().shareMore(result -> {
            if (!isViewAttached()) {
                return;
            }
            getV().hideLoading();
            if (result.retSuccess()) {
                getV().showShareMode(result.getResult());
            }else {
                getV().showResult(result.getCode());
            }
        });
    }
}
