/*
 * Holds area number, state and changer values; each is nullable, with no defaults, so callers must
 * pass all three.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class SosAction(
    val areaNum: Int?,
    val state: Int?,
    val whoAreChanging: String?
)
