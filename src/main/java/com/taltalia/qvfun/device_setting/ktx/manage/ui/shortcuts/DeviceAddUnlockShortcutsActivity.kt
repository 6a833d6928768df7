/*
 * Screen for creating an unlock shortcut: the user enters a name, picks one lock of one channel
 * from a list, then confirms. The view model supplies the channel list and a live-data signal. The
 * adapter holds the chosen channel and lock numbers, and the OK button reads that selection,
 * checks it and hands it to the view model to create the shortcut.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.UnlockShortcutInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityAddUnlockShortcutsBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.InputCheckHelper
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceAddUnlockShortcutsActivity: BaseDeviceVMActivity<ActivityAddUnlockShortcutsBinding>() {
    private var unlockShortcutInfo: UnlockShortcutInfo? = null

    internal val viewModel: DeviceAddUnlockShortcutsViewModel by viewModel()

    /**
     * Lazy, so it is built after the view model is available. It keeps the list reference it was
     * given, so a refresh only shows changes made to that same list.
     */
    private val channelLockInfoAdapter: DeviceAddUnlockShortcutsAdapter by lazy {
        DeviceAddUnlockShortcutsAdapter(
            context = this,
            data = viewModel.channelBeanList,
            onViewBind = ChannelLockInfoSelectionListener(this)
        )
    }

    override fun getViewBinding(): ActivityAddUnlockShortcutsBinding = ActivityAddUnlockShortcutsBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun initData() {
        // The view model is always initialised with null shortcut info, because the field is reset
        // right before the call.
        unlockShortcutInfo = null
        setTitlebar(getString(R.string.key_unlock_shortcut))
        viewModel.initData(unlockShortcutInfo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.rvChannelList.layoutManager = LinearLayoutManager(this@DeviceAddUnlockShortcutsActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.etShortcutName.apply {
            InputCheckHelper.setDefaultInputFilter(this)
        }
        binding.rvChannelList.adapter = channelLockInfoAdapter
        binding.btOk.setOnClickListener {
            // The name is trimmed, so a name of only spaces counts as empty and is rejected.
            val unlockShortcutName = binding.etShortcutName.text.toString().trim()
            if (TextUtils.isEmpty(unlockShortcutName)) {
                showMessage(R.string.key_no_name_hint)
                return@setOnClickListener
            }
            val channelNo = channelLockInfoAdapter.channelNum
            val lockNo = channelLockInfoAdapter.lockNum
            // -1 marks "no selection", the value the row checkbox writes when the chosen lock is
            // unchecked.
            if (channelNo == -1 || lockNo == -1) {
                showMessage(R.string.key_no_name_tip)
                return@setOnClickListener
            }
            viewModel.createUnlockShortcut(this, unlockShortcutName, channelNo, lockNo)
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        // Each emission redraws the whole list from the list the adapter shares with the view
        // model.
        channelLockInfoLiveDate.observe(this@DeviceAddUnlockShortcutsActivity) {
            channelLockInfoAdapter.notifyDataSetChanged()
        }
    }
}
