/*
 * Declares the account feature's Koin definitions, which AccountApplication registers as one list
 * through VmHelper.addModule.
 */
package com.taltalia.qvfun.account.koin

import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationHintViewModel
import com.taltalia.qvfun.account.ktx.delete.account.AccountCancellationViewModel
import com.taltalia.qvfun.auth.AuthConfigRepository

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val accountViewModelModule = module {
    // Koin resolves the single constructor argument with get() when the view model is requested.
    viewModel { AccountCancellationHintViewModel(get()) }
    viewModel { AccountCancellationViewModel(get()) }
}

val accountRepositoryModule = module {
    // One AuthConfigRepository instance is shared by everything that asks Koin for it.
    single { AuthConfigRepository() }
}

val appModule = listOf(accountViewModelModule, accountRepositoryModule)
