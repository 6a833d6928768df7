/*
 * Validates a change-password form, then asks the model to make the change and, on success, stores
 * the new password in both the cached user and AppInfo. The checks run in a fixed order; the first
 * one that fails shows its message and stops, so invalid input never shows the loading indicator
 * or reaches the model. The model callback may arrive after the view is detached, so view calls
 * are guarded while the stored password is updated regardless.
 */
package com.taltalia.qvfun.account.presenter;

import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.account.contract.AccountPasswordModifyContract;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.AppInfo;
import com.taltalia.qvlib.util.QvTextUtil;

public class AccountPasswordModifyPresenter extends BasePresenter<AccountPasswordModifyContract.Model, AccountPasswordModifyContract.View>
        implements AccountPasswordModifyContract.Presenter {
    public AccountPasswordModifyPresenter(AccountPasswordModifyContract.Model model, AccountPasswordModifyContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void passwordModify(String oldPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            getV().showMessage(R.string.key_password_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            getV().showMessage(R.string.key_password_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            getV().showMessage(R.string.key_password_cannot_empty);
            return;
        }

        // Compared before any format or length check, so mismatched entries report the mismatch
        // even if both are also invalid.
        if (!newPwd.equals(confirmPwd)) {
            getV().showMessage(R.string.key_password_do_no_match);
            return;
        }
        if(!QvTextUtil.checkPassword(newPwd)){
            getV().showMessage(R.string.key_password_format_error);
            return;
        }
        // The bounds are inclusive: a 5-character password fails, 6 and 16 pass, and 17 fails.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            getV().showMessage(R.string.key_password_6_16_character);
            return;
        }
        // Checked before the request because the success path writes the new password into this
        // user.
        if (AppVariates.getUser() == null) {
            getV().showMessage(R.string.key_modify_fail);
            return;
        }
        getV().showLoading();
        getM().passwordModify(oldPwd, newPwd, result -> {
            if (isViewAttached()) {
                getV().hideLoading();
            }
            if (result == 0) {
                AppVariates.getUser().setPassword(newPwd);
                AppInfo.getInstance().setPassword(newPwd);
                AppInfo.getInstance().update();
                if (isViewAttached()) {
                    getV().showModifySuccess();
                }
            } else {
                if (isViewAttached()) {
                    // 100100003: old password incorrect
                    if (result == 100100003) {
                        getV().showMessage(R.string.key_old_pwd_err);
                    } else {
                        getV().showResult(result);
                    }
                }
            }
        });
    }
}
