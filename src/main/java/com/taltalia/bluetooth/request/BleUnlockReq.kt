/*
 * Unlike the other request classes, this one gives no defaults, so every field, t included, is
 * required.
 */
package com.taltalia.bluetooth.request

data class BleUnlockReq(
    var v: Int,
    var a: String,
    var n: String,
    var i: Int,
    override var t: String
) : BleBaseTokenReq
