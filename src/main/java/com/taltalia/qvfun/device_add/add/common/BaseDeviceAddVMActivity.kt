/*
 * A base class for device-add screens that carries one DeviceAddInfo and an add type from screen
 * to screen. onPreStart reads both from the launching intent, stores them and passes them to the
 * view model from getBaseViewModel. initIntent writes them into outgoing intents under the same
 * keys, so the next screen can read them back. reconfigure uses this to go to the reset screen.
 */
package com.taltalia.qvfun.device_add.add.common

import android.content.Intent
import androidx.viewbinding.ViewBinding
import com.taltalia.qvfun.device_add.R
import com.taltalia.qvfun.device_add.add.view.DeviceAddResetActivity
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.widget.MyDialog2

abstract class BaseDeviceAddVMActivity<T : ViewBinding> : BaseVMActivity<T>() {

    protected var addType = 0
    /**
     * Only onPreStart sets this, and only when the intent holds it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceAddInfo: DeviceAddInfo
        protected set

    abstract fun getBaseViewModel(): BaseDeviceAddViewModel

    /**
     * This needs deviceAddInfo to be set, so call it only after onPreStart has returned true.
     */
    override fun initIntent(intent: Intent) {
        super.initIntent(intent)
        intent.putExtra("device_add_info", deviceAddInfo)
        intent.putExtra("intent_device_add_type", addType)
        intent.putExtra("intent_device_uid", deviceAddInfo.uid)
    }

    /**
     * 只添加WIFI的设备
     */
    protected open fun isOnlyConfigWifi(): Boolean {
        return addType == 2
    }

    override fun onPreStart(): Boolean {
        val deviceAddInfo = intent.getParcelableExtra<DeviceAddInfo>("device_add_info")
        // The add type is read before the null check and falls back to 0 when the extra is absent.
        addType = intent.getIntExtra("intent_device_add_type", 0)
        if (deviceAddInfo == null) {
            // When the info is missing, neither the field nor the view model gets initialized.
            return false
        }
        this.deviceAddInfo = deviceAddInfo
        getBaseViewModel().init(this.deviceAddInfo, addType)
        return true
    }

    protected open fun reconfigure() {
        val reconfigIntent = Intent(this, DeviceAddResetActivity::class.java)
        initIntent(reconfigIntent)
        startActivity(reconfigIntent)
        // Calling finish after startActivity takes this screen off the back stack, so the reset
        // screen replaces it.
        finish()
    }

    /**
     * 取消添加设备对话框
     */
    protected open fun showCancelAddDialog() {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(getString(R.string.key_device_add_cancel))
        // Confirming closes the dialog and then calls backToMain. Cancelling only closes it.
        dialog.setPositiveClickListener(getString(R.string.key_confirm)) {
            dialog.dismiss()
            backToMain()
        }
        dialog.setNegativeClickListener(getString(R.string.key_cancel)) {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 拦截器
     */
    interface Interceptor {

        /**
         * 拦截处理后的跳转intent
         */
        fun onInterceptor(intent: Intent): Intent
    }
}
