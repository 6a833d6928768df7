/*
 * Builds the Koin dependency graph for the device-settings screens: one module registers a factory
 * for each settings ViewModel, another holds one DeviceConfigRepository, and appModule bundles
 * both so they can be loaded together. Each factory fills its constructor argument through get(),
 * which Koin resolves by type when the ViewModel is requested, not when the module is declared.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.koin

import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail.DeviceAlarmDetailViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock.DeviceAutoUnlockLockSelectViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock.DeviceAutoUnlockScheduleConfigViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock.DeviceAutoUnlockWeekViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.calltime.DeviceCallTimeViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main.DeviceControlViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.dtmf.DeviceDTMFInfoViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime.DeviceLockTimeViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.open.confirmation.DeviceOpenConfirmationViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule.DeviceUnlockScheduleConfigViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceAddUnlockShortcutsViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts.DeviceUnlockViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.DeviceSipParamListViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.DeviceSipParamSettingDetailViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.detail.DeviceSoundMessageConfigViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list.DeviceSoundMessageListViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting.DeviceSoundViewModel
import com.taltalia.qvfun.device_setting.manage.view.DeviceAlarmGuardPlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel definition creates a new instance per ViewModel owner and keeps it in that
 * owner's ViewModelStore, so it survives configuration changes but is not shared between owners.
 */
val deviceConfigViewModelModule = module {
    // If no loaded module provides the type a constructor asks for, get() throws at runtime, so
    // any new constructor dependency must also be registered.
    viewModel { DeviceLockTimeViewModel(get()) }
    viewModel { DeviceSoundViewModel(get()) }
    viewModel { DeviceAlarmDetailViewModel(get()) }
    viewModel { DeviceAlarmScheduleConfigViewModel(get()) }
    viewModel { DeviceAlarmRegionViewModel(get()) }
    viewModel { DeviceSoundMessageListViewModel(get()) }
    viewModel { DeviceSoundMessageConfigViewModel(get()) }
    viewModel { DeviceControlViewModel(get()) }
    viewModel { DeviceAddUnlockShortcutsViewModel(get()) }
    viewModel { DeviceUnlockViewModel(get()) }
    viewModel { DeviceSipParamSettingDetailViewModel(get()) }
    viewModel { DeviceSipParamListViewModel(get()) }
    viewModel { DeviceCallTimeViewModel(get()) }
    viewModel { DeviceAutoUnlockLockSelectViewModel(get()) }
    viewModel { DeviceAutoUnlockScheduleConfigViewModel(get()) }
    viewModel { DeviceAutoUnlockWeekViewModel(get()) }
    viewModel { DeviceOpenConfirmationViewModel(get()) }
    viewModel { DeviceUnlockScheduleConfigViewModel(get()) }
    viewModel { DeviceDTMFInfoViewModel(get()) }
    viewModel { DeviceAlarmGuardPlanViewModel(get()) }
}

val repositoryModule = module {
    // single creates the repository lazily on first request and then hands that same instance to
    // every requester, so any state it keeps is shared across screens.
    single { DeviceConfigRepository() }
}

/**
 * The order in this list does not matter, because lookups across modules happen at injection time,
 * once both modules are loaded into the same Koin context.
 */
val appModule = listOf(deviceConfigViewModelModule, repositoryModule)
