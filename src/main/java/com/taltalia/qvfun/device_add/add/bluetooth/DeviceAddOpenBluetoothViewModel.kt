package com.taltalia.qvfun.device_add.add.bluetooth

import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddViewModel

/**
 * The screen that asks to turn Bluetooth on keeps only the device being added.
 */
class DeviceAddOpenBluetoothViewModel : BaseDeviceAddViewModel()
