package com.velvelix.mvpart.ktx

import com.velvelix.mvpart.mvp.BasePresenter
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IView

/**
 * Kotlin base presenter; Kotlin code reads the view as `v` and the check as `isViewAttached`.
 */
abstract class QvkBasePresenter<M : IModel, V : IView>(m: M, v: V) : BasePresenter<M, V>(m, v)
