/*
 * Mutable value-compared data holder pairing one integer with one string.
 */
package com.taltalia.bluetooth.response

data class SubDevice(
    var i: Int,
    var t: String,
)
