/*
 * Registers Koin bindings: one shared MeRepository and a RingtoneSelectionViewModel built with it,
 * both gathered into the appModule list.
 */
package com.taltalia.qvfun.my.koin

import com.taltalia.qvfun.my.ktx.RingtoneSelectionViewModel
import com.taltalia.qvfun.my.repository.MeRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val meViewModelModule = module {
    viewModel { RingtoneSelectionViewModel(get()) }
}

val repositoryModule = module {
    single { MeRepository() }
}

val appModule = listOf(meViewModelModule, repositoryModule)
