/*
 * Fills the about screen with the app version and build date. queryInfo reads versionName from the
 * package manager. It turns App.instance.appInfo.compileTime into a Date as epoch milliseconds and
 * formats it as "(yyyy-MM-dd)" before handing both to the view. Any exception is only logged, and
 * then the view gets nothing.
 */
package com.taltalia.qvfun.my.presenter

import com.taltalia.common.base.App
import com.taltalia.common.base.logE
import com.taltalia.qvfun.my.contract.MeAboutContract
import com.taltalia.qvfun.publico.ktx.base.BaseKtxPresenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MeAboutPresenter(model: MeAboutContract.Model, rootView: MeAboutContract.View) :
    BaseKtxPresenter<MeAboutContract.Model, MeAboutContract.View>(model, rootView), MeAboutContract.Presenter {

    override fun queryInfo() {
        // Returns early when no view is attached, because mContext and v are used below.
        if (!isViewAttached) return

        val localPackageManager = mContext.packageManager
        try {
            val mPackageInfo = localPackageManager.getPackageInfo(
                mContext.packageName, 0
            )
            val version = mPackageInfo.versionName
            val date = Date(App.instance.appInfo.compileTime)
            val sdf = SimpleDateFormat("(yyyy-MM-dd)", Locale.ENGLISH)
            val compileTime = sdf.format(date)
            // A null versionName is shown as an empty string.
            v.showVersion(version ?: "")
            v.showTime(compileTime)
        } catch (e: Exception) {
            logE(e)
        }
    }

}
