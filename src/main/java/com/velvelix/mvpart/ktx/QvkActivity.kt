/*
 * Activity base that starts a screen from a class, lets the caller fill the Intent in a block, and
 * uses startActivityForResult only when a request code is given.
 */
package com.velvelix.mvpart.ktx

import android.content.Intent
import com.velvelix.mvpart.base.QvActivity
import com.velvelix.mvpart.mvp.IPresenter
import com.velvelix.mvpart.mvp.IView

abstract class QvkActivity<P : IPresenter> : QvActivity<P>(),
    IView {
    fun startActivity(clazz: Class<*>, integer: Int? = null, block: Intent.() -> Unit = {}) {
        val intent: Intent = createIntent(clazz)
        block(intent)
        try {
            integer?.let { startActivityForResult(intent, it) } ?: startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
