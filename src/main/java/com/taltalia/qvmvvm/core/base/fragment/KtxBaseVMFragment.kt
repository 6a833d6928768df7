package com.taltalia.qvmvvm.core.base.fragment

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the view-binding fragments of the MVVM screens.
 */
abstract class KtxBaseVMFragment<T : ViewBinding> : Fragment() {

    abstract fun showResult(result: Int)

    open fun showMessage(message: String?) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
