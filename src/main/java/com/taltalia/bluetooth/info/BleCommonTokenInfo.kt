/*
 * Pairs an account with a token; both are required non-null strings.
 */
package com.taltalia.bluetooth.info

data class BleCommonTokenInfo(
    var account: String,
    var token: String
)
