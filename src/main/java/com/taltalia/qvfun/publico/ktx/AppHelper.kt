/*
 * Helpers that filter device lists and derive a profile name from an avatar key.
 */
package com.taltalia.qvfun.publico.ktx

import com.taltalia.qvfun.publico.entity.Device

/**
 * Keeps only devices whose cid is neither null nor empty.
 */
fun filterNotEmptyUidDeviceList(list: List<Device>): List<Device> =
    list.filter { !it.cid.isNullOrEmpty() }

fun getUserProfileName(avatarKey: String): String {
    // Keeps the text after the first slash, e.g. "a/b/c" gives "b/c".
    return if (avatarKey.contains("/")) {
        avatarKey.substring(avatarKey.indexOf("/") + 1)
    } else {
        avatarKey
    }
}
