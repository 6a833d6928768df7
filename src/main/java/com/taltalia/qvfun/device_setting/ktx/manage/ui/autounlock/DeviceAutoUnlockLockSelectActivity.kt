/*
 * Lists auto-unlock channels and their locks on the call-time layout's RecyclerView. initData asks
 * the view model to load the data, and startObserve's observer builds the adapter from the emitted
 * channel list. Tapping a lock opens DeviceAutoUnlockWeekActivity with that channel/lock pair as
 * an AutoUnlockChannelLockEntity under "intent_select_info".
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceCallTimeBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAutoUnlockLockSelectActivity : BaseDeviceVMActivity<ActivityDeviceCallTimeBinding>() {

    private val viewModel by viewModel<DeviceAutoUnlockLockSelectViewModel>()

    private lateinit var mAdapter: DeviceAutoUnlockLockSelectAdapter

    override fun getViewBinding() = ActivityDeviceCallTimeBinding.inflate(layoutInflater)

    override fun getBaseViewModel() = viewModel

    override fun startObserve() = viewModel.apply {
        channelListLiveData.observe(this@DeviceAutoUnlockLockSelectActivity) {
            // The adapter is built from every non-null emission. A later null emission just
            // refreshes the current one.
            if (!::mAdapter.isInitialized || it != null) {
                // A new adapter and a new LinearLayoutManager are attached each time, replacing
                // the previous ones. The click callback passes the tapped channel and lock numbers
                // on to the week screen.
                mAdapter = DeviceAutoUnlockLockSelectAdapter(it!!) { channel, lock ->
                    val intent = Intent(this@DeviceAutoUnlockLockSelectActivity, DeviceAutoUnlockWeekActivity::class.java)
                    initIntent(intent)
                    intent.putExtra(
                        "intent_select_info",
                        AutoUnlockChannelLockEntity(channel = channel, lock = lock)
                    )
                    startActivity(intent)
                }
                getBinding().rvList.apply {
                    layoutManager = LinearLayoutManager(mContext)
                    adapter = mAdapter
                }
                // Returning here stops the notifyDataSetChanged below from running right after a
                // fresh adapter has been attached.
                return@observe
            }

            // This line is reached only when an adapter already exists and the emission is null.
            mAdapter.notifyDataSetChanged()
        }

    }

    override fun initData() {
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_automatic_opening_times))
    }
}
