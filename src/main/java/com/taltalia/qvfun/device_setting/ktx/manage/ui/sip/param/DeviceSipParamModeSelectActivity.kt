/*
 * Screen offering two SIP modes, each opening DeviceSipParamSettingDetailActivity with its mode
 * constant. Both click paths prepare the intent with initIntent, add the mode, and pass on the
 * call-code flag this screen was started with, which defaults to false when absent.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param

import android.content.Intent
import android.os.Bundle
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSipParamModeSelectBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceActivity

class DeviceSipParamModeSelectActivity : BaseDeviceActivity<ActivityDeviceSipParamModeSelectBinding>() {
    /**
     * Values sent under the intent_sip_sever_mode extra: server mode sends 1 and P2P mode sends 2.
     */
    companion object {
        const val SIP_PARAM_MODE = 0
        const val SIP_PARAM_MODE_SEVER = 1
        const val SIP_PARAM_MODE_P2P = 2
    }

    override fun getViewBinding(): ActivityDeviceSipParamModeSelectBinding {
        return ActivityDeviceSipParamModeSelectBinding.inflate(layoutInflater)
    }

    override fun initData() {
        setTitlebar(getString(com.taltalia.qvfun.device_setting.R.string.key_sip_setting))
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ovP2pMode.setClickListener {
            val intent = Intent(this, DeviceSipParamSettingDetailActivity::class.java)
            // Runs before the mode and flag extras are added, so extras of the same name set there
            // are replaced.
            initIntent(intent)
            intent.putExtra("intent_sip_sever_mode", SIP_PARAM_MODE_P2P)
            intent.putExtra(
                "intent_sip_sever_call_code_enable",
                getIntent().getBooleanExtra("intent_sip_sever_call_code_enable", false)
            )
            startActivity(intent)
        }
        binding.ovSeverMode.setClickListener {
            val intent = Intent(this, DeviceSipParamSettingDetailActivity::class.java)
            initIntent(intent)
            intent.putExtra("intent_sip_sever_mode", SIP_PARAM_MODE_SEVER)
            intent.putExtra(
                "intent_sip_sever_call_code_enable",
                getIntent().getBooleanExtra("intent_sip_sever_call_code_enable", false)
            )
            startActivity(intent)
        }
    }
}
