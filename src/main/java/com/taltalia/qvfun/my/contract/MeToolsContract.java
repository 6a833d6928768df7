package com.taltalia.qvfun.my.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the tools screen; its entries start other screens straight from the view.
 */
public interface MeToolsContract {
    interface Model extends IModel {
    }

    interface View extends IView {
    }

    interface Presenter extends IPresenter {
    }
}
