/*
 * Holds v, defaulting to 1, and overrides the mutable t from BleBaseTokenReq.
 */
package com.taltalia.bluetooth.request

data class BleCommonTokenReq(
    var v: Int = 1,
    override var t: String
) : BleBaseTokenReq
