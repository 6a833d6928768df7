/*
 * Registers the device-add Bluetooth view models with Koin and bundles them with a repository
 * module into one list, so both modules can be loaded in a single call.
 */
package com.taltalia.qvfun.device_add.koin

import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddBluetoothSetWifiViewModel
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddOpenBluetoothViewModel
import com.taltalia.qvfun.device_add.add.bluetooth.DeviceAddSearchingBluetoothViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val deviceAddViewModelModule = module {
    viewModel { DeviceAddOpenBluetoothViewModel() }
    viewModel { DeviceAddSearchingBluetoothViewModel() }
    viewModel { DeviceAddBluetoothSetWifiViewModel() }
}
val deviceAddRepositoryModule = module {
}
/**
 * Loading appModule loads both modules in this order.
 */
val appModule = listOf(deviceAddViewModelModule, deviceAddRepositoryModule)
