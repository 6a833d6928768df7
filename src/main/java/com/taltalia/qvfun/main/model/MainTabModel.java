/*
 * Each call is forwarded: the lock-display check flag lives in SpUtil's stored settings, the user
 * comes from AppVariates, and no-login start goes to UserHelper, whose listener gets the result.
 * No state is kept here.
 */
package com.taltalia.qvfun.main.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.main.contract.MainTabContract;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.UserHelper;
import com.taltalia.qvfun.publico.util.SpUtil;

public class MainTabModel extends BaseModel implements MainTabContract.Model {

    @Override
    public boolean getLockDisplayPermissionCheckState() {
        return SpUtil.getInstance().getLockDisplayPermissionCheckState();
    }

    @Override
    public void setLockDisplayPermissionCheckState(boolean flag) {
        SpUtil.getInstance().setLockDisplayPermissionCheckState(flag);
    }

    @Override
    public User getUser() {
        return AppVariates.getUser();
    }

    @Override
    public void noLoginInit(SimpleLoadListener listener) {
        UserHelper.getInstance().noLoginInit(listener);
    }
}
