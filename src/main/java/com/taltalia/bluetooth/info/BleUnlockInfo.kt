/*
 * Holds token, account, nick and an Int num, with v defaulting to 0.
 */
package com.taltalia.bluetooth.info

data class BleUnlockInfo(
    var v: Int = 0,
    var token: String,
    var account: String,
    var nick: String,
    var num: Int
)
