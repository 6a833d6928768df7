/*
 * Model side of the main "me" screen contract, called by MainMePresenter; unlike the notification
 * settings model, its switch call takes the wanted push state as a plain boolean.
 */
package com.taltalia.qvfun.my.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.my.contract.MainMeContract;

public class MainMeModel extends BaseModel implements MainMeContract.Model {

    @Override
    public void queryAlarmPushResState(LoadListener<Boolean> listener) {

    }

    @Override
    public void switchAlarmPushResState(boolean pushResState, SimpleLoadListener listener) {

    }
}
