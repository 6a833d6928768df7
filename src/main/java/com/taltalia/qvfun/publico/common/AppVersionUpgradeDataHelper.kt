/*
 * Runs one-time local data migrations when the stored upgrade code differs from
 * APP_CURRENT_UPGRADE_VERSION_CODE, then saves the current code so checkUpgradeData does nothing
 * on later launches.
 */
package com.taltalia.qvfun.publico.common

import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvfun.push.PushHelper
import com.taltalia.qvlib.util.LogUtil

object AppVersionUpgradeDataHelper {
    private const val APP_CURRENT_UPGRADE_VERSION_CODE = 1 //项目当前版本

    private fun upgradeData(oldVersion: Int) {
        // Each step runs when the stored code is below its target, so a device at 0 gets every
        // later step.
        if (oldVersion < 1) {
            upgradeFrom0to1()
        }
    }

    private fun upgradeFrom0to1() {
        PushHelper.deleteOldNotificationChannel()
    }

    fun checkUpgradeData() {
        // 获取本地保存的版本号
        val oldVersion = SpUtil.getInstance().appUpgradeVersionCode
        if (APP_CURRENT_UPGRADE_VERSION_CODE == oldVersion) {
            return
        }

        LogUtil.i("start AppVersionUpgradeData, oldVersion:" + oldVersion + "  ,newVersion:" + APP_CURRENT_UPGRADE_VERSION_CODE)
        upgradeData(oldVersion)
        SpUtil.getInstance().appUpgradeVersionCode = APP_CURRENT_UPGRADE_VERSION_CODE
    }
}
