/*
 * Shows one week of auto-unlock days for a single channel and lock, and opens the per-day schedule
 * editor for whichever day is tapped. The selection arrives as a parcelable extra and is handed to
 * DeviceAutoUnlockWeekViewModel. When a day is tapped, the view model's copy of the selection goes
 * to the editor along with that day's index. Unlock info published by the view model is stored in
 * DeviceAutoUnlockHelper and makes the date card visible.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAutoUnlockWeekBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAutoUnlockWeekActivity : BaseDeviceVMActivity<ActivityDeviceAutoUnlockWeekBinding>() {

    private val viewModel by viewModel<DeviceAutoUnlockWeekViewModel>()

    override fun initData() {
        // If no selection came under this key, the screen closes instead of loading data.
        val selectInfo = intent.getParcelableExtra<AutoUnlockChannelLockEntity>("intent_select_info")
        if (selectInfo == null) {
            finish()
        } else {
            viewModel.initData(selectInfo)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_automatic_opening_times))

        getBinding().run {
            // Days map to indices from 0 for Monday to 6 for Sunday. The editor receives the index
            // under "key_day_select".
            this.ovMonday.setOnClickListener {
                startScheduleConfigActivity(0)
            }
            this.ovTuesday.setOnClickListener {
                startScheduleConfigActivity(1)
            }
            this.ovWednesday.setOnClickListener {
                startScheduleConfigActivity(2)
            }
            this.ovThursday.setOnClickListener {
                startScheduleConfigActivity(3)
            }
            this.ovFriday.setOnClickListener {
                startScheduleConfigActivity(4)
            }
            this.ovSaturday.setOnClickListener {
                startScheduleConfigActivity(5)
            }
            this.ovSunday.setOnClickListener {
                startScheduleConfigActivity(6)
            }
        }
    }

    private fun startScheduleConfigActivity(value: Int) {
        val intent = Intent(this, DeviceAutoUnlockScheduleConfigActivity::class.java).apply {
            // The extras below are added after initIntent, so they replace any values it set under
            // the same keys.
            initIntent(this)
            putExtra("key_day_select", value)
            putExtra("intent_select_info", viewModel.autoUnlockChannelLockEntity)
        }
        startActivity(intent)
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        autoUnlockInfoLiveData.observe(this@DeviceAutoUnlockWeekActivity) {
            // Each emission replaces the info held in DeviceAutoUnlockHelper before the date card
            // is made visible.
            DeviceAutoUnlockHelper.qvDeviceAutoUnlockInfo = it
            getBinding().cvDate.visibility = View.VISIBLE
        }
    }

    override fun getViewBinding(): ActivityDeviceAutoUnlockWeekBinding =
        ActivityDeviceAutoUnlockWeekBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel
}
