/*
 * Shows a device's SIP server list, lets the user switch each server's enable and master flags,
 * and opens screens to add or edit servers. Loading starts in initData and on pull-to-refresh, and
 * listLiveData then delivers the result. Its first emission builds the adapter over
 * viewModel.list; later emissions only redraw it, and the flag LiveData streams update single
 * rows. Results from the detail screen arrive through onNewIntent, which reloads, patches or
 * removes entries in that same shared list. The flag observers and onNewIntent use the adapter
 * directly, so they rely on the first list emission having built it.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSipParamListBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param.adapter.DeviceAddSeverDetailAdapter
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSipParamListActivity : BaseDeviceVMActivity<ActivityDeviceSipParamListBinding>() {

    private val viewModel by viewModel<DeviceSipParamListViewModel>()
    /**
     * Read from the first list emission only, so it stays false until then; both the add and the
     * detail screens receive it.
     */
    private var codeCallEnable = false
    /**
     * Read from the first list emission only and handed to the adapter's constructor, so later
     * emissions cannot change it.
     */
    private var multipleEnable = false
    /**
     * Whether this is initialized decides if a list emission builds the adapter or just redraws
     * it.
     */
    private lateinit var adapter: DeviceAddSeverDetailAdapter

    override fun getBaseViewModel() = viewModel

    override fun getViewBinding() = ActivityDeviceSipParamListBinding.inflate(layoutInflater)

    override fun initData() {
        setTitlebar(getString(R.string.key_sip_sever))
        viewModel.getSipParamListInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvAdd.setOnClickListener {
            val intent = Intent(this, DeviceSipParamModeSelectActivity::class.java)
            initIntent(intent)
            intent.putExtra("intent_sip_sever_call_code_enable", codeCallEnable)
            startActivity(intent)
        }
        binding.srlMain.setOnRefreshListener {
            viewModel.getSipParamListInfo()
        }
    }

    override fun onShowRefresh(show: Boolean) {
        binding.srlMain.isRefreshing = show
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            listLiveData.observe(this@DeviceSipParamListActivity) {
                // The adapter wraps viewModel.list itself, so onNewIntent can edit that list in
                // place and then only notify the adapter. Later emissions skip this branch, which
                // is why the flags are captured here once.
                if (!this@DeviceSipParamListActivity::adapter.isInitialized) {
                    binding.tvAdd.visibility = View.VISIBLE
                    codeCallEnable = it.first
                    multipleEnable = it.second
                    adapter = DeviceAddSeverDetailAdapter(viewModel.list, multipleEnable, object : DeviceAddSeverDetailAdapter.ItemListener {
                        override fun onMore(info: QvDeviceSIPParamListInfo.Server) {
                            showAddSeverDetailActivity(info)
                        }

                        override fun onSelectEnable(info: QvDeviceSIPParamListInfo.Server, position: Int) {
                            viewModel.setSipSeverEnable(info, position)
                        }

                        override fun onSelectMaster(info: QvDeviceSIPParamListInfo.Server, position: Int) {
                            viewModel.setSipSeverMaster(info, position)
                        }
                    })
                    binding.rvExistSever.adapter = adapter
                    binding.rvExistSever.layoutManager = LinearLayoutManager(mContext)
                } else {
                    // The list instance is already bound, so a redraw is enough to show reloaded
                    // contents.
                    adapter.notifyDataSetChanged()
                }
            }
            setUseLiveData.observe(this@DeviceSipParamListActivity) {
                adapter.notifyItem(it.first, it.second)
            }
            setMasterLiveData.observe(this@DeviceSipParamListActivity) {
                adapter.notifyMasterItem(it.first, it.second)
            }
        }
    }

    private fun showAddSeverDetailActivity(info: QvDeviceSIPParamListInfo.Server?) {
        val intent = Intent(this, DeviceSipParamSettingDetailActivity::class.java)
        initIntent(intent)
        intent.putExtra("intent_add_sever_info", info)
        intent.putExtra("intent_sip_sever_call_code_enable", codeCallEnable)
        startActivity(intent)
    }

    /**
     * The operator type selects the action. The default value, or any type not matched below,
     * leaves the list untouched.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // 1: reload list, 2: update a server, 3: delete a server
            when (it.getIntExtra("intent_sip_sever_operator_type", DeviceSipParamSettingDetailActivity.SIP_PARAM_OPERATOR_DEFAULT)) {
                DeviceSipParamSettingDetailActivity.SIP_PARAM_OPERATOR_CREATE -> {
                    viewModel.getSipParamListInfo()
                }

                DeviceSipParamSettingDetailActivity.SIP_PARAM_OPERATOR_EDIT -> {
                    // Copies only sips, server and dtmf onto the entry with the same id and
                    // redraws that row. The loop does not stop early, so every entry sharing the
                    // id is updated, and nothing changes if none match.
                    it.getParcelableExtra<QvDeviceCreateSIPParamInfo>("intent_add_sever_info")?.let { info ->
                        viewModel.list.forEachIndexed { index, server ->
                            if (server.id == info.id) {
                                server.sips = info.sips
                                server.server = info.server
                                server.dtmf = info.dtmf
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }

                DeviceSipParamSettingDetailActivity.SIP_PARAM_OPERATOR_DELETE -> {
                    // If this extra is absent, deleteId is null and only an entry whose id is also
                    // null would match.
                    val deleteId = it.getStringExtra("intent_sip_sever_delete_id")
                    val iterator = viewModel.list.iterator()
                    while (iterator.hasNext()) {
                        val server = iterator.next()
                        if (server.id == deleteId) {
                            // Removing through the iterator lets the list shrink while it is being
                            // walked. The break keeps deletion to the first match.
                            iterator.remove()
                            // A full redraw is used because the removal shifts the position of
                            // every later row.
                            adapter.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
        }
    }

}
