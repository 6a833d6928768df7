/*
 * Implements the started flag of LoadingContract by forwarding both the read and the write to
 * SpUtil.getInstance(), keeping no field of its own.
 */
package com.taltalia.qvfun.common.activity.ui.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.common.activity.ui.contract.LoadingContract;
import com.taltalia.qvfun.publico.util.SpUtil;

public class LoadingModel extends BaseModel implements LoadingContract.Model {

    @Override
    public boolean isAppIsStarted() {
        return SpUtil.getInstance().isAppIsStarted();
    }

    @Override
    public void setAppIsStarted(boolean isStarted) {
        SpUtil.getInstance().setAppIsStarted(isStarted);
    }
}
