/*
 * Base activity for account screens that needs an AccountInfo in its launching intent.
 */
package com.taltalia.qvfun.account.ktx.base

import android.content.Intent

import androidx.viewbinding.ViewBinding

import com.taltalia.qvfun.account.model.bean.AccountInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity

abstract class BaseAccountVMActivity<T : ViewBinding> : BaseVMActivity<T>() {

    abstract val baseViewModel: BaseAccountViewModel

    protected lateinit var accountInfo: AccountInfo

    /**
     * Returns false without calling init when the "intent_account_info" extra is missing.
     */
    override fun onPreStart(): Boolean {
        intent.getParcelableExtra<AccountInfo>("intent_account_info")
            ?.let {
                accountInfo = it
            } ?: return false
        baseViewModel.init(accountInfo)
        return true
    }

    /**
     * Copies accountInfo into the given intent under the same key.
     */
    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        // Throws if onPreStart has not yet set accountInfo, because it is lateinit.
        intent.apply {
            putExtra("intent_account_info", accountInfo)
        }
    }

}
