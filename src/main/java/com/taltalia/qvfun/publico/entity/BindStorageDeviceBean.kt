/*
 * Pairs a Device with whether it is selected in a list.
 */
package com.taltalia.qvfun.publico.entity

class BindStorageDeviceBean(
    var device: Device,
    var isSelected: Boolean = false
)
