/*
 * Runs the settings screen: it shows account info or a no-login label, changes the nickname and
 * logs out. queryInfo stores the User that a later successful nickname change updates, so it must
 * run first with a non-null user. Logout cleanup happens even when the view has been detached.
 */
package com.taltalia.qvfun.account.presenter;

import android.text.TextUtils;

import com.taltalia.qvfun.account.contract.MeSettingContract;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.QvBasePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvlib.util.LogUtil;

public class MeSettingPresenter extends QvBasePresenter<MeSettingContract.Model, MeSettingContract.View> implements MeSettingContract.Presenter {

    private User user;

    public MeSettingPresenter(MeSettingContract.Model model, MeSettingContract.View view) {
        super(model, view);
    }

    @Override
    public void queryInfo(User user) {
        this.user = user;
        // In no-login mode the account section is hidden and nothing from user is shown, though
        // user is still stored.
        if(AppVariates.isNoLoginMode()){
            getV().showUsername(getString(R.string.key_no_login));
            getV().showOrHideAccountInfo(false);
            return;
        }
        getV().showOrHideAccountInfo(true);
        if (user != null) {
            LogUtil.i("用户 " + " , mobile = " + user.getMobile() + " , name = " + user.getName() + " , nick = " + user.getNick());
            getV().showUsername(user.getAccount());
            getV().showNick(user.getNick());
        } else {
            getV().showUsername("");
            getV().showNick("");
        }
    }

    @Override
    public void modifyNickName(String nickname) {
        // Empty or null nicknames stop here without a request.
        if(TextUtils.isEmpty(nickname)){
            showInputEmpty();
            return;
        }
        getV().showLoading();
        getM().modifyNickName(nickname, getSimpleLoadListener(result -> {
            if (result == 0) {
                // Updates this presenter's User; the model has already updated the user in
                // AppVariates separately.
                user.setNick(nickname);
                getV().showNick(nickname);
                getV().showMessage(mContext.getString(R.string.key_modify_success));
            } else {
                getV().showError(result,mContext.getString(R.string.key_nick_modify_failed));
            }
        }));
    }

    @Override
    public void logout() {
        getV().showLoading();
        getM().logout(result-> {
            if(isViewAttached()){
                getV().hideLoading();
            }
            if(result == 0){
                // Local data is cleared and the login flag reset only when logout reports 0; a
                // failed logout keeps both.
                getM().clearLocalData();
                AppVariates.isLoginSuccess = false;
                if(isViewAttached()){
                    getV().showLogoutSuccess();
                }
            } else if(isViewAttached()) {
                getV().showResult(result);
            }
        });
    }
}
