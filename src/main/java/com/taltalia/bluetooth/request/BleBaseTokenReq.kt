/*
 * Declares one mutable String property, t, overridden by BleCommonTokenReq and BleUnlockReq.
 */
package com.taltalia.bluetooth.request

interface BleBaseTokenReq {
    var t: String
}
