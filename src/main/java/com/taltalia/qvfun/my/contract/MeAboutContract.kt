/*
 * Sets out the MVP contract for the about screen. The presenter has a single queryInfo call, and
 * the view takes a time and a version string, either of which may be null.
 */
package com.taltalia.qvfun.my.contract

import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

interface MeAboutContract {
    interface View : IView {
        fun showTime(time: String?)
        fun showVersion(version: String?)
    }

    interface Model : IModel {

    }

    interface Presenter : IPresenter {
        fun queryInfo()
    }

}
