package com.taltalia.qvfun.device.ktx.manage.model.entity

/**
 * Unlock target carried by a launcher shortcut as JSON: u device uid, c channel, i lock, l licence
 * id (set for cloud doorbell devices).
 */
data class UnlockShortcutBean(val u: String, val c: Int, val i: Int, val l: String?)
