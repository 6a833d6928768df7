package com.taltalia.probe

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.taltalia.common.base.App
import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvmvvm.core.base.activity.KtxBaseVMActivity
import com.velvelix.mvpart.ktx.QvkBasePresenter
import com.velvelix.mvpart.mvp.IModel
import com.velvelix.mvpart.mvp.IView

class ProbeApp : App() {
    override fun getAppInfo(): ApplicationInfo = ApplicationInfo(isBuildRelease = false, applicationId = "a", compileTime = 1L, isAppDebugMode = false, versionCode = 7, versionName = "v")
    override fun getAppReportInfo(): String = ""
    fun use() {
        val a = App.instance.appInfo.compileTime
        val b = App.getInstance().appInfo.versionCode
        val c = App.context
        val d = App.getContext()
        println("$a $b $c $d ${appInfo.logDebug} $applicationId")
    }
}

abstract class ProbeVM<T : ViewBinding> : KtxBaseVMActivity<T>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isAllowStart) println(binding.root)
        println(getBinding().root)
        ProgressDialog(mContext)
        ProgressDialog(getMContext())
        hideSoftInput()
    }
    override fun getStatusBarColor(): Int = 0
    override fun showOrHideLoading(isShow: Boolean) {}
    override fun showResult(result: Int) { showMessage("x"); showMessage(1) }
    override fun initIntent(intent: Intent) { super.initIntent(intent) }
    override fun onPreStart(): Boolean = true
    override fun startObserve(): KtxBaseViewModel = object : KtxBaseViewModel() {}
}

abstract class ProbeP<M : IModel, V : IView>(m: M, v: V) : QvkBasePresenter<M, V>(m, v) {
    fun f() { if (isViewAttached) { v.hideLoading(); v.showError(1, 2); mContext.packageName } }
}
