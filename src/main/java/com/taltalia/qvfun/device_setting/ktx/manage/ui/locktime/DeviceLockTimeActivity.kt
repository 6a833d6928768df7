/*
 * Lists the device's locks and lets the user change each lock's release time. initData asks the
 * view model for the list, and startObserve redraws every row whenever lockListLiveData emits.
 * Tapping a row opens a single-choice dialog, and the pick goes back through setLockTime. The view
 * model then emits the same list again, so the rows are rebuilt with the new value.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceLockTimeBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.widget.item.MyOptionView
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One row per lock showing its release time; a tap offers every whole second from the lock's
 * min to its max and sends the chosen one to the device.
 */
class DeviceLockTimeActivity : BaseDeviceVMActivity<ActivityDeviceLockTimeBinding>() {
    private val viewModel: DeviceLockTimeViewModel by viewModel()

    /**
     * The base activity receives the same instance that startObserve registers its observer on.
     */
    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() = ActivityDeviceLockTimeBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_lock_release_time))
    }

    override fun initData() {
        viewModel.getInfo()
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        lockListLiveData.observe(this@DeviceLockTimeActivity) { showLocks(it) }
    }

    private fun showLocks(locks: List<QvDeviceLockInfo>) {
        // Rows are rebuilt from scratch on every emission, so a time change never leaves stale or
        // duplicate rows.
        binding.llMain.removeAllViews()
        for (lock in locks) {
            val row = MyOptionView(this)
            // A lock without a name is shown by its id.
            row.setName(lock.name ?: lock.id.toString())
            // A lock with no time data shows 0. A current time of 3.0 shows as "3" and 2.5 as
            // "2.5".
            row.setNameEnd(getString(R.string.key_lock_time_seconds, secondsText(lock.time?.current ?: 0.0)))
            row.setShowArrow(true)
            row.setOnClickListener { showTimePick(lock) }
            binding.llMain.addView(row)
        }
    }

    private fun showTimePick(lock: QvDeviceLockInfo) {
        // Locks without time data open no dialog.
        val time = lock.time ?: return
        // Only whole seconds are offered: a min of 1.5 and a max of 5.9 both truncate, giving 1,
        // 2, 3, 4, 5.
        val values = (time.min.toInt()..time.max.toInt()).toList()
        val items = values.map { getString(R.string.key_lock_time_seconds, it.toString()) }.toTypedArray()
        // indexOf gives -1, so no item is checked, when the truncated current time lies outside
        // min..max. A current time of 2.5 checks the 2 entry.
        AlertDialog.Builder(this)
            .setTitle(lock.name)
            .setSingleChoiceItems(items, values.indexOf(time.current.toInt())) { dialog, which ->
                dialog.dismiss()
                // Picking the value already in effect sends nothing. A fractional current time
                // such as 2.5 never equals a whole pick, so choosing 2 there still sends.
                if (values[which].toDouble() != time.current) {
                    viewModel.setLockTime(lock, values[which].toDouble())
                }
            }
            .show()
    }

    /**
     * Drops the fraction only for whole values: 4.0 gives "4", while 4.25 stays "4.25".
     */
    private fun secondsText(seconds: Double): String =
        if (seconds % 1.0 == 0.0) seconds.toInt().toString() else seconds.toString()
}
