/*
 * Presenter for MeToolsContract that only hands its model and view to BasePresenter and adds no
 * behavior of its own.
 */
package com.taltalia.qvfun.my.presenter;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.my.contract.MeToolsContract;

public class MeToolsPresenter extends BasePresenter<MeToolsContract.Model, MeToolsContract.View>
        implements MeToolsContract.Presenter {

    public MeToolsPresenter(MeToolsContract.Model model, MeToolsContract.View view) {
        super(model, view);
    }
}
