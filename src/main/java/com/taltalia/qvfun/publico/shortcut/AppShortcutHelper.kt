/*
 * Disables pinned shortcuts through AppShortcutManager: those whose id contains a uid, or those
 * whose id prefix matches no listed device's cid.
 */
package com.taltalia.qvfun.publico.shortcut

import com.taltalia.common.base.App
import com.taltalia.qvfun.publico.entity.Device

object AppShortcutHelper {
    const val APP_SHORTCUT_ID_SEPARATOR = "_"
    const val APP_SHORTCUT_ID_SEPARATOR_LENGTH = 4
    fun deleteShortcutByUid(uid: String, disableMessage: String) {
        AppShortcutManager.disableShortcuts(
            App.instance,
            AppShortcutManager.getAllPinnedShortcuts().filter {
                // Substring match, so a uid appearing anywhere in an id selects that shortcut.
                it.id.contains(uid)
            }.map { it.id },
            disableMessage
        )
    }

    /**
     * 禁用其 cid 前缀不属于设备列表中任何设备的已固定快捷方式
     */
    fun updateDeviceShortcuts(list: List<Device>, disableMessage: String) {
        val cidList = list.map {
            it.cid
        }
        AppShortcutManager.disableShortcuts(
            App.instance,
            AppShortcutManager.getAllPinnedShortcuts().filter {
                // Prefix before the first separator: "c1_42" gives "c1"; an empty device list
                // disables every pinned shortcut.
                !cidList.contains(it.id.split(APP_SHORTCUT_ID_SEPARATOR)[0])
            }.map {
                it.id
            },
            disableMessage
        )
    }
}
