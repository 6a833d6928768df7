/*
 * Lists the event types a device supports, each marked enabled or not, and sends a push-setting
 * update when the user toggles one. initView reads the device id, the supported and enabled type
 * lists and a JSON push-info object from the intent. processLogic builds (type, enabled) pairs
 * from the lateinit lists set in initView and attaches the adapter. A toggle edits the push info's
 * eventtype list and passes it to the presenter with the row position, and notifyAdapter flips
 * that row's stored pair.
 */
package com.taltalia.qvfun.device_setting.manage.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceEventTypeConfigBinding
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceEventTypeAdapter
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushContract
import com.taltalia.qvfun.device_setting.manage.model.DevicePushModel
import com.taltalia.qvfun.device_setting.manage.presenter.DevicePushPresenter
import com.taltalia.qvfun.publico.base.BaseDeviceActivity
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DeviceEventTypeActivity :
    BaseDeviceActivity<ActivityDeviceEventTypeConfigBinding, DevicePushContract.Presenter>(),
    DevicePushContract.View {

    private var uId: String? = null
    private lateinit var eventTypeArr: ArrayList<Int>
    private var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    private lateinit var supportEventArr: ArrayList<Int>
    private lateinit var eventTypePairList: ArrayList<Pair<Int, Boolean>>
    private lateinit var eventTypeAdapter: DeviceEventTypeAdapter

    override fun createPresenter(): DevicePushContract.Presenter {
        return DevicePushPresenter(DevicePushModel(), this)
    }

    override fun getViewBinding(): ActivityDeviceEventTypeConfigBinding {
        return ActivityDeviceEventTypeConfigBinding.inflate(layoutInflater)
    }

    /**
     * Pairs each supported type with whether it appears in eventTypeArr, keeping supportEventArr's
     * order; for example, supported [1,2,3] and enabled [2] give (1,false),(2,true),(3,false).
     * Enabled types that are not supported are dropped.
     */
    private fun initAdapterData() {
        eventTypePairList = ArrayList()
        for (i in 0 until supportEventArr.size) {
            val eventType = supportEventArr[i]
            var pair: Pair<Int, Boolean> = Pair(eventType, false)
            for (j in 0 until eventTypeArr.size) {
                if (eventTypeArr[j] == eventType) {
                    pair = Pair(eventType, true)
                    break
                }
            }
            eventTypePairList.add(pair)
        }
    }

    override fun hideView() {
    }

    override fun showView() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_third_event_type))
        // Offline, both lists are set empty so processLogic still builds an empty adapter instead
        // of reading uninitialized lateinit fields; uId and the push info stay null.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            showMessage(R.string.key_network_unavailable)
            supportEventArr = ArrayList()
            eventTypeArr = ArrayList()
            return
        }

        uId = intent.getStringExtra("intent_device_uid")
        // The cast throws if the extra is missing, because a null result cannot be cast to the
        // non-null ArrayList type.
        supportEventArr = intent.getIntegerArrayListExtra("intent_device_support_event_type") as ArrayList<Int>
        eventTypeArr = intent.getIntegerArrayListExtra("intent_device_event_type") as ArrayList<Int>
        var pushInfo = intent.getStringExtra("intent_device_event_push_info")
        qvAlarmQueryThirdPushInfo =
            QvGsonUtil.getInstance().fromJson(pushInfo, QvAlarmQueryThirdPushInfo::class.java)
    }


    override fun processLogic() {
        initAdapterData()
        eventTypeAdapter = DeviceEventTypeAdapter(eventTypePairList,
            { isChecked, eventType, currentPosition ->
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    // Offline, the row is refreshed with false and no update is sent.
                    eventTypeAdapter.notifyItemSetChangedData(currentPosition, false)
                    showMessage(R.string.key_network_unavailable)
                    return@DeviceEventTypeAdapter
                }
                // Toggle the event type in the push info before sending the update
                qvAlarmQueryThirdPushInfo?.run {
                    // A false isChecked adds the type to eventtype and a true one removes it, each
                    // only when the list is not already in that state, so no duplicates enter;
                    // nothing changes if the push info or eventtype is null.
                    if (!isChecked) {
                        if (eventtype?.contains(eventType) == false) {
                            eventtype?.add(eventType)
                        }
                    } else {
                        if (eventtype?.contains(eventType) == true) {
                            eventtype?.remove(eventType)
                        }
                    }
                }
                p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, currentPosition)
            })

        binding.rvEventList.layoutManager = LinearLayoutManager(mContext)
        binding.rvEventList.adapter = eventTypeAdapter
    }

    override fun refreshPushData(info: QvAlarmQueryThirdPushInfo?) {

    }

    /**
     * Pair is immutable, so the flag is inverted by replacing the entry before the row is
     * refreshed with true; position must lie within eventTypePairList.
     */
    override fun notifyAdapter(position: Int) {
        var pair = eventTypePairList[position]
        eventTypePairList[position] = Pair(pair.first, !pair.second)
        eventTypeAdapter.notifyItemSetChangedData(position, true)
    }
}
