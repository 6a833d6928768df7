/*
 * Carries a single on/off flag for babysitter mode.
 */
package com.taltalia.qvweb.device.entity

data class QvBabysitterState(
    var mode: Boolean
)
