/*
 * Shows and edits one device's third-party app push settings: the account, the on/off switch, the
 * event types, picture upload, the schedule and the device name sent with each push. onResume asks
 * the presenter to fetch the settings for the uid read in initView, and refreshPushData stores the
 * returned object and fills the views. Each in-place edit changes the shared
 * qvAlarmQueryThirdPushInfo and sends the whole object back through updatePushMessage. Event types
 * and the schedule are edited on other screens, which receive the object as JSON. Most actions
 * check the network first and show a message when it is offline.
 */
package com.taltalia.qvfun.device_setting.manage.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import com.taltalia.common.base.App
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceThirdPushConfigBinding
import com.taltalia.qvfun.device_setting.databinding.ItemModifyDevicenameViewBinding
import com.taltalia.qvfun.device_setting.manage.contract.DevicePushContract
import com.taltalia.qvfun.device_setting.manage.model.DevicePushModel
import com.taltalia.qvfun.device_setting.manage.presenter.DevicePushPresenter
import com.taltalia.qvfun.publico.base.BaseDeviceActivity
import com.taltalia.qvfun.publico.common.InputCheckHelper
import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvlib.util.ScreenUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo

class DeviceThirdAppPushActivity : BaseDeviceActivity<ActivityDeviceThirdPushConfigBinding, DevicePushContract.Presenter>(), DevicePushContract.View {
    /**
     * Holds the most recently fetched settings and stays null until refreshPushData runs. While it
     * is null, every ?. assignment below does nothing and null is what reaches the presenter.
     */
    var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    /**
     * Both lists are copied from the fetched info and are only passed on as extras to
     * DeviceEventTypeActivity.
     */
    private var eventArr: ArrayList<Int>? = null
    private var supporteventArr: ArrayList<Int>? = null
    private var picIsSelect: Boolean = false
    /**
     * Assigned in initView. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var uId: String

    override fun createPresenter(): DevicePushContract.Presenter = DevicePushPresenter(DevicePushModel(), this)

    override fun getViewBinding() = ActivityDeviceThirdPushConfigBinding.inflate(layoutInflater)

    /**
     * Wires the rename dialog. Confirm and restore-default both push the whole info object, and
     * every button closes the dialog.
     */
    private fun initDialogView(binding: ItemModifyDevicenameViewBinding,
                               dialog: Dialog) {
        binding.tvDialigConfirm.setOnClickListener {
            // The check runs on the raw text, so text made only of spaces still passes. The label
            // shows the trimmed text, while pushdevicename keeps it untrimmed.
            if (binding.etTextModifyName.text.isNotEmpty()) {
                this@DeviceThirdAppPushActivity.binding.tvDeviceName.text = binding.etTextModifyName.text.trim()
                qvAlarmQueryThirdPushInfo?.pushdevicename = binding.etTextModifyName.text.toString()
                p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            }
            dialog.dismiss()
        }

        binding.tvDialogRestoreDefault.setOnClickListener {
            // Restore default takes the name stored for this uid in DeviceList and uses it for
            // both the label and the pushed name.
            this@DeviceThirdAppPushActivity.binding.tvDeviceName.text = DeviceList.getDevice(uId).deviceName
            qvAlarmQueryThirdPushInfo?.pushdevicename = DeviceList.getDevice(uId).deviceName
            p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
            dialog.dismiss()
        }

        binding.tvDialogCancel.setOnClickListener {
            dialog.dismiss()
        }

        InputCheckHelper.setEditTextInputFilter(binding.etTextModifyName, "[<>\n]", 60)
    }

    /**
     * Swaps the settings content for the failure layout, whose retry button requests the data
     * again.
     */
    override fun hideView() {
        binding.slView.visibility = View.GONE
        binding.clConnectFail.root.visibility = View.VISIBLE
    }

    override fun initView(bundle: Bundle?) {
        setTitlebar(this.getString(R.string.key_third_push_setting))
        // When the extra is missing, toString on the null value gives the text "null", which is
        // then used as the uid.
        uId = intent.getStringExtra("intent_device_uid").toString()
    }

    override fun notifyAdapter(position: Int) {
    }

    /**
     * The fetch runs on every resume, so returning from the event-type or schedule screen reloads
     * any settings changed there.
     */
    override fun onResume() {
        super.onResume()
        if (QvNetUtil.isNetworkConnected(mContext)) {
            p.requestThirdPush(uId)
        } else {
            showMessage(R.string.key_network_unavailable)
            hideView()
        }
    }

    override fun processLogic() {
    }

    override fun refreshPushData(info: QvAlarmQueryThirdPushInfo?) {
        qvAlarmQueryThirdPushInfo = info
        binding.apply {
            info?.account?.let {
                // A stored "+98" prefix is stripped and then redrawn in its own color before the
                // rest of the number. For example, "+981234" and "1234" both display as the prefix
                // followed by 1234.
                val html = if (it.startsWith("+98")) {
                    val number = it.substring(3, it.length)
                    "<font color='#A2A3A3'>+98</font><font color='#ff4d4d4d'>${number}</font>"
                } else {
                    "<font color='#A2A3A3'>+98</font><font color='#ff4d4d4d'>${it}</font>"
                }

                tvAppAccount.text = Html.fromHtml(html)
            }
            // Only the value 1 counts as enabled. Any other value, or a null info object, turns
            // the switch off.
            ovPushSwitch.setSwitchStatus(info?.pushenable == 1)
            supporteventArr = info?.supporteventtype
            eventArr = info?.eventtype


            info?.pushdevicename?.let {
                tvDeviceName.text = it
            }
            // Only 1 and 3 change the checkbox, and other values leave it as it is. Setting
            // isChecked here fires the checkbox listener, which ignores the change because the box
            // is not pressed.
            when (info?.uploadtype) {
                1 -> {
                    picIsSelect = false
                    binding.cbPic.isChecked = false
                }
                3 -> {
                    picIsSelect = true
                    binding.cbPic.isChecked = true
                }
                else -> {
                }
            }
        }
    }

    override fun setListener() {
        // Returning true consumes every touch on the failure overlay, so the views beneath it get
        // no input.
        binding.clConnectFail.clNetworkUnavailable.setOnTouchListener { _, _ ->
            // do nothing
            true
        }

        binding.ovPushSwitch.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }

            // Flips pushenable between 1 and 0 and updates the switch before sending, so the
            // switch changes without waiting for a reply.
            if (qvAlarmQueryThirdPushInfo?.pushenable == 1) {
                qvAlarmQueryThirdPushInfo?.pushenable = 0
            } else {
                qvAlarmQueryThirdPushInfo?.pushenable = 1
            }
            binding.ovPushSwitch.setSwitchStatus(qvAlarmQueryThirdPushInfo?.pushenable == 1)
            updatePushMessage()
        }

        binding.ovEventType.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }

            // The comparison with "null" catches a serialized null object, so the event-type
            // screen only opens once data has loaded.
            val eventJson = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
            if (eventJson == "null") return@setOnClickListener
            val intent = Intent(getActivity(), DeviceEventTypeActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("intent_device_support_event_type", supporteventArr)
            intent.putExtra("intent_device_event_type", eventArr)
            intent.putExtra("intent_device_event_push_info", eventJson)
            startActivity(intent)
        }

        // Only changes made by the user pass the isPressed guard. Changes set from code fall
        // through this listener without being handled.
        binding.cbPic.setOnCheckedChangeListener { _, isChecked ->
            if (!binding.cbPic.isPressed) return@setOnCheckedChangeListener

            if (!QvNetUtil.isNetworkConnected(mContext)) {
                // When offline, the box is set back to match the stored uploadtype (3 means
                // checked), so the view stays in line with the data.
                binding.cbPic.isChecked = qvAlarmQueryThirdPushInfo?.uploadtype == 3
                showMessage(R.string.key_network_unavailable)
                return@setOnCheckedChangeListener
            }

            if (isChecked) {
                qvAlarmQueryThirdPushInfo?.uploadtype = 3
            } else {
                qvAlarmQueryThirdPushInfo?.uploadtype = 1
            }
            updatePushMessage()
        }

        binding.ivAccountArrow.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }

            // The current displayed account, including its prefix, becomes the hint in the input
            // dialog.
            showInputDialog(binding.tvAppAccount.text.toString(), { text ->
                if (!QvNetUtil.isNetworkConnected(mContext)) {
                    showMessage(R.string.key_network_unavailable)
                    return@showInputDialog
                }
                // A leading "98" is removed, and the display text is then rebuilt with the prefix.
                // For example, input "98123" becomes content "123", shows as +98 then 123, and the
                // stored account becomes the plain text "+98123". refreshPushData strips that
                // prefix again.
                val content = if (text.startsWith("98")) {
                    text.substring(2, text.length)
                } else {
                    text
                }
                val html = "<font color='#A2A3A3'>+98</font><font color='#ffffff'>${content}</font>"
                binding.tvAppAccount.text = Html.fromHtml(html)
                qvAlarmQueryThirdPushInfo?.account = binding.tvAppAccount.text.toString()
                // Input of exactly "98" leaves empty content. The label and account are still
                // updated, but nothing is sent.
                if (content == "") {
                    return@showInputDialog
                }
                updatePushMessage()
            })
        }

        binding.ovTimeConfig.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                showMessage(R.string.key_network_unavailable)
                return@setOnClickListener
            }

            // The JSON is passed even when the info object is null. The extra
            // param_third_push_module set to true is passed to the schedule screen with it.
            val pushInfoJson = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
            val intent = Intent(getActivity(), DeviceAlarmGuardPlanActivity::class.java)
            intent.putExtra("intent_device_uid", uId)
            intent.putExtra("intent_device_event_push_info", pushInfoJson)
            intent.putExtra("param_third_push_module", true)
            startActivity(intent)
        }

        binding.ivNameArrow.setOnClickListener {
            showDeviceNameDialog()
        }

        binding.clConnectFail.btRetry.setOnClickListener {
            if (QvNetUtil.isNetworkConnected(mContext)) {
                p.requestThirdPush(uId)
            } else {
                showMessage(R.string.key_network_unavailable)
            }
        }
    }

    private fun showDeviceNameDialog() {
        val binding = ItemModifyDevicenameViewBinding.inflate(layoutInflater)
        val dialog = Dialog(mContext, R.style.CustomDialogTheme)
        initDialogView(binding, dialog)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)

        val lp = window?.attributes
        // The dialog takes three quarters of the screen width and one third of its height. On a
        // 1080×1920 screen that is 810×640.
        lp?.width = ScreenUtil.getScreenWidth(App.instance) * 3 / 4
        lp?.height = ScreenUtil.getScreenHeight(App.instance) / 3
        window?.attributes = lp
        dialog.show()
    }

    /**
     * Confirming with empty input only closes the dialog, so the callback never runs with an empty
     * string.
     */
    private fun showInputDialog(text: String, function: (String) -> Unit) {
        val dialog = MyDialog2(mContext)
        dialog.setMessage(getString(R.string.key_third_app_account))
        dialog.setEditHintText(text)
        dialog.setEditNum(true)
        dialog.setPositiveClickListener(R.string.key_confirm){
            if (dialog.editText.isEmpty()) {
                dialog.dismiss()
                return@setPositiveClickListener
            }
            val text = dialog.editText
            function(text)
            dialog.dismiss()
        }
        dialog.setNegativeClickListener(R.string.key_cancel){
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Sends the entire current info object, not only the field that changed. Every in-place edit
     * goes through this call.
     */
    fun updatePushMessage() {
        p.updatePushMessage(uId, qvAlarmQueryThirdPushInfo, 0)
    }

    /**
     * Reverses hideView by showing the settings content and hiding the failure layout.
     */
    override fun showView() {
        binding.slView.visibility = View.VISIBLE
        binding.clConnectFail.root.visibility = View.GONE
    }
}
