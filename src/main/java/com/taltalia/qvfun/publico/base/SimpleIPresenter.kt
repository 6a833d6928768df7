package com.taltalia.qvfun.publico.base

import com.velvelix.mvpart.mvp.IPresenter

/**
 * Presenter of the screens that have no logic of their own: there is nothing to release.
 */
object SimpleIPresenter : IPresenter {
    override fun onDestroy() {}
}
