/*
 * Adds helpers for wiring clicks and launching activities on top of the titlebar activity base.
 */
package com.taltalia.qvfun.publico.ktx.base

import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.common.base.logE
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity
import com.taltalia.qvlib.util.ClickFilter

abstract class BaseKtxTitlebarActivity<T : ViewBinding, P : IPresenter> : TitlebarBaseActivity<T, P>() {

    fun setClickEvent(views: Array<View>, filter: Boolean = true, listener: (View) -> Unit) {
        views.forEach {
            it.setOnClickListener { view ->
                if (filter && ClickFilter.filter(view.id)) return@setOnClickListener
                listener(it)
            }
        }
    }

    fun startTargetActivity(
        clazz: Class<*>,
        reqCode: Int? = null,
        block: Intent.() -> Unit = {}
    ) {
        // The block configures the intent before launch. A non-null reqCode selects
        // startActivityForResult, and launch exceptions are logged instead of thrown, while a null
        // intent fails here, outside the try.
        val intent = createIntent(clazz)!!
        intent.block()
        try {
            if (reqCode != null) {
                startActivityForResult(intent, reqCode)
            } else {
                startActivity(intent)
            }
        } catch (e: Exception) {
            logE(e)
        }
    }
}
