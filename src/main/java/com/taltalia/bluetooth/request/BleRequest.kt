/*
 * Groups a required main command with an optional subcommand (default 0) and JSON text.
 */
package com.taltalia.bluetooth.request

data class BleRequest(
    val mainCmd: Int,
    val subCmd: Int = 0,
    val json: String = ""
)
