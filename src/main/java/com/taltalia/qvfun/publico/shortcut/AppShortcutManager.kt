/*
 * Wraps ShortcutManagerCompat for launcher shortcuts: pushing dynamic ones, requesting pins,
 * listing pinned ones, and enabling or disabling them by id. Members without a context parameter
 * use App.instance, and the bulk enable and disable functions fetch the pinned list first and hand
 * it to the list-based variants.
 */
package com.taltalia.qvfun.publico.shortcut

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.taltalia.common.base.App
import com.taltalia.qvfun.core.R
import com.taltalia.qvlib.util.LogUtil

/**
 * 应用快捷方式辅助管理类
 */
object AppShortcutManager {
    fun isSupportPinShortcut() = ShortcutManagerCompat.isRequestPinShortcutSupported(App.instance)

    /**
     * FLAG_MATCH_PINNED limits the result to shortcuts the user has pinned; dynamic shortcuts that
     * were never pinned are not included.
     */
    fun getAllPinnedShortcuts(): List<ShortcutInfoCompat> {
        return ShortcutManagerCompat.getShortcuts(
            App.instance,
            ShortcutManagerCompat.FLAG_MATCH_PINNED
        )
    }

    fun removeDynamicShortcuts(context: Context, idList: List<String>) {
        ShortcutManagerCompat.removeDynamicShortcuts(context, idList)
    }

    fun updateShortcuts(context: Context, shortcutInfoList: List<ShortcutInfoCompat>): Boolean {
        return ShortcutManagerCompat.updateShortcuts(context, shortcutInfoList)
    }

    fun createDynamicShortcut(context: Context, id: String, intent: () -> Intent): Boolean {
        LogUtil.i("createDynamicShortcut")
        // Label and icon are fixed here; only id and intent vary, and the intent lambda runs once
        // while the shortcut is built.
        return ShortcutManagerCompat.pushDynamicShortcut(
            context,
            ShortcutInfoCompat.Builder(context, id).apply {
                this.setShortLabel("Website")
                this.setLongLabel("Open the website")
                this.setIcon(IconCompat.createWithResource(context, R.drawable.icon))
                this.setIntent(intent())
            }.build()
        )
    }

    fun createPinShortcut(
        context: Context, id: String, shortLabel: String, longLabel: String,
        @DrawableRes iconRes: Int,
        intent: () -> Intent
    ): Boolean {
        LogUtil.i("createPinShortcut")
        // When pinning is unsupported this returns false without invoking the intent lambda;
        // otherwise true means the request reached the launcher, not that the user accepted it,
        // and the null callback means no confirmation is delivered.
        return if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutManagerCompat.requestPinShortcut(
                context,
                ShortcutInfoCompat.Builder(context, id).apply {
                    this.setShortLabel(shortLabel)
                    this.setLongLabel(longLabel)
                    this.setIcon(IconCompat.createWithResource(context, iconRes))
                    this.setIntent(intent())
                }.build(), null
            )
        } else {
            false
        }
    }

    fun removeAllDynamicShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    fun disAbleAllShortcuts() {
        // Disables every pinned shortcut with a fixed message rather than a caller-supplied one.
        disableShortcuts(
            App.instance,
            getAllPinnedShortcuts().map { it.id },
            "不可用"
        )
    }

    fun disableShortcuts(
        context: Context,
        idList: List<String>,
        disableMessage: String,
    ) {
        ShortcutManagerCompat.disableShortcuts(
            context,
            idList,
            disableMessage
        )
    }

    fun enableAllShortcuts() {
        // Passes the pinned ShortcutInfoCompat objects back as returned, so each pinned shortcut
        // found is re-enabled.
        enableShortcuts(App.instance, getAllPinnedShortcuts())
    }

    fun enableShortcuts(
        context: Context,
        shortcutInfoList: List<ShortcutInfoCompat>,
    ) {
        ShortcutManagerCompat.enableShortcuts(
            context,
            shortcutInfoList
        )
    }
}
