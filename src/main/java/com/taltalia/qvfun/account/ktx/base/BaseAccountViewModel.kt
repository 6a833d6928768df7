/*
 * Holds the AccountInfo for account view models; reading it before init throws.
 */
package com.taltalia.qvfun.account.ktx.base

import com.taltalia.qvfun.account.model.bean.AccountInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel

abstract class BaseAccountViewModel : BaseViewModel() {

    protected lateinit var accountInfo: AccountInfo

    fun init(accountInfo: AccountInfo) {
        this.accountInfo = accountInfo
    }
}
