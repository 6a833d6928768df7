/*
 * Passes the change-password request straight to the QvOpenSDK singleton, which reports back to
 * the given listener. This class keeps no state of its own.
 */
package com.taltalia.qvfun.account.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.contract.AccountPasswordModifyContract;

/**
 * Changes the logged-in account's password on the cloud.
 */
public class AccountPasswordModifyModel extends BaseModel implements AccountPasswordModifyContract.Model {

    @Override
    public void passwordModify(String oldPwd, String newPwd, SimpleLoadListener listener) {
        // The old and new values are passed on as they are, with no check made in this class.
        QvOpenSDK.getInstance().accountModifyPassword(oldPwd, newPwd, listener);
    }
}
