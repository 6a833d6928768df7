/*
 * Builds load listeners that tie asynchronous results to the attached view's loading indicator,
 * success callback and error display. Each listener checks isViewAttached when its result arrives.
 * When loading is requested, the indicator is shown as the listener is created, so a listener
 * should be built right before the request it serves.
 */
package com.taltalia.qvfun.publico.ktx.base

import com.velvelix.mvpart.ktx.QvkBasePresenter
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IView
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.common.SimpleLoadListener
import com.taltalia.qvfun.core.R

abstract class BaseKtxPresenter<M : IModel, V : IView>(m: M, v: V) :
        QvkBasePresenter<M, V>(m, v) {

    // The block is invoked even when the view is no longer attached.
    protected fun getSimpleLoadListener(block: Int.() -> Unit): SimpleLoadListener {
        return SimpleLoadListener { result ->
            if (isViewAttached) {
                v.hideLoading()
            }
            result.block()
        }
    }

    /**
     * On success the callback runs with the view as receiver and gets the payload. On failure, an
     * integer, when given, goes to showError along with the code; otherwise showResult gets the
     * code alone. Results that arrive after the view detaches are dropped.
     */
    protected fun <T> getSuccessLoadListener(
        showLoading: Boolean = false,
        integer: Int? = null,
        callback: V.(T) -> Unit,
    ): LoadListener<T> {
        if (showLoading && isViewAttached) {
            v.showLoading()
        }
        return LoadListener { result ->
            if (isViewAttached) {
                v.hideLoading()
                if (result.retSuccess()) {
                    v.callback(result.result)
                } else {
                    if (integer != null) {
                        v.showError(result.code, integer)
                    } else {
                        v.showResult(result.code)
                    }
                }
            }
        }
    }

    /**
     * Same flow for results that are a bare Int code with no payload.
     */
    protected fun getSuccessSimpleLoadListener(
        showLoading: Boolean = false,
        integer: Int? = null,
        callback: V.() -> Unit,
    ): SimpleLoadListener {
        if (showLoading && isViewAttached) {
            v.showLoading()
        }
        return SimpleLoadListener { result ->
            if (isViewAttached) {
                v.hideLoading()
                if (result.retSuccess()) {
                    v.callback()
                } else {
                    if (integer != null) {
                        v.showError(result, integer)
                    } else {
                        v.showResult(result)
                    }
                }
            }
        }
    }

    protected fun showInputEmpty() {
        if (isViewAttached) v.showMessage(R.string.key_input_empty)
    }
}
