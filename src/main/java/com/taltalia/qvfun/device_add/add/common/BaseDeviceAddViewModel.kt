/*
 * Holds the add info and add type for the device-add screens. init must run before either one is
 * read.
 */
package com.taltalia.qvfun.device_add.add.common

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import kotlin.properties.Delegates

open class BaseDeviceAddViewModel : BaseViewModel() {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before init sets it.
     */
    protected var addType: Int by Delegates.notNull()

    lateinit var deviceAddInfo: DeviceAddInfo
        protected set

    fun init(deviceAddInfo: DeviceAddInfo, addType: Int) {
        this.deviceAddInfo = deviceAddInfo
        this.addType = addType
    }
}
