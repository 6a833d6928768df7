/*
 * Shows one SIP parameter entry for a device and lets the user create, edit or delete it. The
 * entry is either a P2P entry with up to three IP addresses or a server entry with host, port,
 * protocol and accounts. initData reads the passed entry, mode and call-code flag from the intent,
 * then fills the form and shows or hides its parts. initView wires the save, delete and protocol
 * buttons. Saving checks the fields for the current mode, builds a QvDeviceCreateSIPParamInfo and
 * hands it to the view model. Each create, edit or delete result reopens
 * DeviceSipParamListActivity with the outcome and closes this screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSipParamSettingDetailBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.view.DeviceSipParamPopupWindow
import com.taltalia.qvfun.publico.common.InputCheckHelper
import com.taltalia.qvlib.util.QvInputHelpUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import razerdp.basepopup.BasePopupWindow
import java.util.Collections
import kotlin.properties.Delegates

class DeviceSipParamSettingDetailActivity : BaseDeviceVMActivity<ActivityDeviceSipParamSettingDetailBinding>(),
    DeviceSipParamPopupWindow.FunctionListener {

    private val viewModel by viewModel<DeviceSipParamSettingDetailViewModel>()
    /**
     * Set once in initData. Delegates.notNull throws IllegalStateException if it is read before
     * that, so checkModeDetail and showP2POrSeverView depend on initData having run first.
     */
    private var mode by Delegates.notNull<Int>()
    /**
     * Transport for the server entry: 1 means TCP and 2 means UDP, as set by onTcp, onUdp and
     * showP2POrSeverView.
     */
    private var protocol: Int = 1
    /**
     * The entry being edited. Null means the screen creates a new one, which decides create versus
     * edit on save and whether delete is offered.
     */
    private var info: QvDeviceSIPParamListInfo.Server? = null
    /**
     * Mirrors the last dtmfLiveData value and starts true, so until that emits, the DTMF lock
     * fields are neither required nor sent.
     */
    private var isNotShowDtmf = true
    /**
     * When true, the name field is shown, required on save and sent as the first Sip entry's name;
     * otherwise the name is sent as null.
     */
    private var callCode= false

    companion object {
        const val SIP_PARAM_OPERATOR_DEFAULT = 0
        const val SIP_PARAM_OPERATOR_CREATE = 1
        const val SIP_PARAM_OPERATOR_EDIT = 2
        const val SIP_PARAM_OPERATOR_DELETE = 3
    }

    override fun getViewBinding() = ActivityDeviceSipParamSettingDetailBinding.inflate(layoutInflater)

    override fun getBaseViewModel(): BaseDeviceViewModel  = viewModel

    override fun initData() {
        info = intent.getParcelableExtra("intent_add_sever_info")
        // An edited entry's own mode wins over the intent extra; a new entry with no extra falls
        // back to 0.
        mode = info?.mode ?: intent.getIntExtra("intent_sip_sever_mode", 0)
        callCode = intent.getBooleanExtra("intent_sip_sever_call_code_enable", false)
        // mode 2 is the P2P mode
        val title = info?.server?.remark ?: if (mode == DeviceSipParamModeSelectActivity.SIP_PARAM_MODE_P2P)
            getString(R.string.key_sip_p2p) else getString(R.string.key_sip_sever)
        setTitlebar(title)
        // Must follow the assignments above because it reads info, mode and callCode.
        showP2POrSeverView()
        inputFilter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.showDTMFInfo() //是否显示DTMF
        binding.tvTcpUdpEdit.setOnClickListener {  showSipSeverPopupWindow() }
        // Save creates when no entry was passed in and edits otherwise; both paths go through
        // checkModeDetail's validation first.
        setRightBtn(R.drawable.selector_save){ if(info == null) checkModeDetail(true) else checkModeDetail(false) }
        // showP2POrSeverView makes the delete button visible only when info exists, and this null
        // check also guards the !! on the id.
        binding.btDelete.setOnClickListener { if(info != null) viewModel.deleteSipSever(info!!.id) }
        binding.llBackground.setOnClickListener { hideSoftInput() }

        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etAccount)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etName)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etIp)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etIp1)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etIp2)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etLack1Content)
        QvInputHelpUtil.addLayoutListener(binding.llBackground, binding.etLack2Content)

    }

    override fun startObserve(): KtxBaseViewModel {
        // Each of the three result observers reopens the list screen with the operator type from
        // the view model and then finishes, so this screen closes once any result arrives.
        viewModel.createLiveData.observe(this){
            startActivity(Intent(this,DeviceSipParamListActivity::class.java).also { intent->
                this.initIntent(intent)
                intent.putExtra("intent_sip_sever_operator_type",it)
            })
            finish()
        }

        viewModel.editLiveData.observe(this){
            startActivity(
                Intent(this@DeviceSipParamSettingDetailActivity,
                    DeviceSipParamListActivity::class.java).also { intent->
                    this.initIntent(intent)
                    // Edit results carry a pair: the updated entry and the operator type.
                    intent.putExtra("intent_add_sever_info",it.first)
                    intent.putExtra("intent_sip_sever_operator_type",it.second)
                }
            )

            finish()
        }

        viewModel.deleteLiveData.observe(this){
            startActivity(
                Intent(this@DeviceSipParamSettingDetailActivity,
                    DeviceSipParamListActivity::class.java).also { intent->
                    this.initIntent(intent)
                    // Delete results carry the deleted id in place of an entry.
                    intent.putExtra("intent_sip_sever_delete_id",it.first)
                    intent.putExtra("intent_sip_sever_operator_type",it.second)
                }
            )
            finish()
        }

        viewModel.dtmfLiveData.observe(this){
            // A true value hides both the DTMF label and its card.
            binding.tvDtmf.visibility = if (it) View.GONE else View.VISIBLE
            binding.cvDtmf.visibility = if (it) View.GONE else View.VISIBLE
            isNotShowDtmf = it
        }

        return viewModel

    }

    /**
     * Called back from DeviceSipParamPopupWindow. The label text set here is what the server-mode
     * check tests for being non-empty.
     */
    override fun onTcp() {
        binding.tvTcpUdpEdit.text = getString(R.string.key_sip_server_config_tcp)
        protocol = 1
    }

    override fun onUdp() {
        binding.tvTcpUdpEdit.text = getString(R.string.key_sip_server_config_udp)
        protocol = 2
    }

    private fun checkModeDetail(isCreate : Boolean) {
        // The DTMF lock fields are required only while they are shown, and this check runs before
        // the mode-specific checks.
        if (!isNotShowDtmf && (binding.etLack1Content.text.toString().isEmpty() || binding.etLack2Content.text.toString().isEmpty()) ) {
            showMessage(R.string.key_sip_server_input_tip)
            return
        }
        if (mode == DeviceSipParamModeSelectActivity.SIP_PARAM_MODE_P2P) {
            // Because && binds tighter than ||, the name counts as missing only when callCode is
            // set. The remark and the first IP are required in every P2P save.
            if (binding.etRemark.text.toString().isEmpty() ||
                binding.etIp.text.toString().isEmpty() ||
                binding.etName.text.toString().isEmpty() && callCode) {
                showMessage(R.string.key_sip_server_input_tip)
                return
            }
            // The first IP must pass isIPAddress before anything is sent.
            if (!InputCheckHelper.isIPAddress(binding.etIp.text.toString())) {
                showMessage(R.string.key_sip_server_input_ip_tip)
                return
            }
            // The first Sip holds the primary IP and, with callCode, the name. For example,
            // filling etIp and etIp2 but not etIp1 gives a two-entry list [ip, ip2].
            val sipList = mutableListOf<QvDeviceSIPParamListInfo.Server.Sip>()
            sipList.add(QvDeviceSIPParamListInfo.Server.Sip(
                name = if(callCode) binding.etName.text.toString() else null,
                ip = binding.etIp.text.toString()
            )
            )

            if (binding.etIp1.text.toString().isNotEmpty()) {
                sipList.add(QvDeviceSIPParamListInfo.Server.Sip(
                    ip = binding.etIp1.text.toString()
                ))
            }

            if (binding.etIp2.text.toString().isNotEmpty()) {
                sipList.add(QvDeviceSIPParamListInfo.Server.Sip(
                    ip = binding.etIp2.text.toString()
                ))
            }
            // Both calls build the same info and differ only in the view model method. The
            // info?.id inside createSipParamInfo is null when creating.
            if(isCreate) viewModel.createSipSever(createSipParamInfo(
                mode = mode,
                remark = binding.etRemark.text.toString(),
                sipList = sipList,
                lock1 = binding.etLack1Content.text.toString(),
                lock2 = binding.etLack2Content.text.toString()
            )) else viewModel.editSipSever(createSipParamInfo(
                mode = mode,
                remark = binding.etRemark.text.toString(),
                sipList = sipList,
                lock1 = binding.etLack1Content.text.toString(),
                lock2 = binding.etLack2Content.text.toString()
            ))
         } else {
            // Server mode requires every server field plus the SIP account. As in P2P mode, the
            // name is required only when callCode is set.
            if (binding.etRemark.text.toString().isEmpty() ||
                binding.etSever.text.toString().isEmpty() ||
                binding.etPort.text.toString().isEmpty() ||
                binding.tvTcpUdpEdit.text.toString().isEmpty() ||
                binding.etSeverAccount.text.toString().isEmpty() ||
                binding.etSeverPassword.text.toString().isEmpty() ||
                binding.etAccount.text.toString().isEmpty() ||
                binding.etName.text.toString().isEmpty() && callCode) {
                showMessage(R.string.key_sip_server_input_tip)
                return
            }

            // etSever must pass isDomainName; if it fails, the illegal-domain message is shown and
            // nothing is sent.
            if (!InputCheckHelper.isDomainName(binding.etSever.text.toString())) {
                showMessage(R.string.key_domain_illegal)
                return
            }
            // The port was checked non-empty above, and toIntOrNull gives null for text that is
            // not a number. The single Sip carries the SIP account rather than an IP, and
            // Collections.singletonList returns an immutable one-element list.
            if(isCreate) viewModel.createSipSever(createSipParamInfo(
                mode = mode,
                remark = binding.etRemark.text.toString(),
                ip = binding.etSever.text.toString(),
                port = binding.etPort.text.toString().toIntOrNull(),
                protocol = protocol,
                account = binding.etSeverAccount.text.toString(),
                password = binding.etSeverPassword.text.toString(),
                sipList = Collections.singletonList(QvDeviceSIPParamListInfo.Server.Sip(
                    name = if(callCode) binding.etName.text.toString() else null,
                    account = binding.etAccount.text.toString()
                )),
                lock1 = binding.etLack1Content.text.toString(),
                lock2 = binding.etLack2Content.text.toString()
            )) else viewModel.editSipSever(createSipParamInfo(
                mode = mode,
                remark = binding.etRemark.text.toString(),
                ip = binding.etSever.text.toString(),
                port = binding.etPort.text.toString().toIntOrNull(),
                protocol = protocol,
                account = binding.etSeverAccount.text.toString(),
                password = binding.etSeverPassword.text.toString(),
                sipList = Collections.singletonList(QvDeviceSIPParamListInfo.Server.Sip(
                    name = if(callCode) binding.etName.text.toString() else null,
                    account = binding.etAccount.text.toString()
                )),
                lock1 = binding.etLack1Content.text.toString(),
                lock2 = binding.etLack2Content.text.toString()
            ))
        }
    }

    /**
     * Packs the server fields into a ServerConfig and attaches a Dtmf built from the lock fields
     * only while DTMF is shown. P2P saves pass only the remark, so the other server fields stay at
     * their null defaults.
     */
    private fun createSipParamInfo(mode : Int,
                                   remark : String? = null,
                                   ip : String? = null,
                                   port : Int? = null,
                                   protocol : Int? = null,
                                   account : String? = null,
                                   password: String? = null,
                                   sipList : List<QvDeviceSIPParamListInfo.Server.Sip>,
                                   lock1 : String? = null,
                                   lock2 : String? = null): QvDeviceCreateSIPParamInfo {
        val serverConfig = QvDeviceSIPParamListInfo.Server.ServerConfig(
            remark,ip,port,protocol,account,password
        )

        val dtmf = QvDeviceSIPParamListInfo.Server.Dtmf(lock1, lock2)

        return if(isNotShowDtmf) {
            QvDeviceCreateSIPParamInfo(
                info?.id,mode,serverConfig,sipList
            )
        }else{
            QvDeviceCreateSIPParamInfo(
                info?.id,mode,serverConfig,sipList,dtmf
            )
        }
    }

    /**
     * Applies input filters to the form fields once, from initData. The port field also gets a
     * watcher that trims what is typed.
     */
    private fun inputFilter() {
        InputCheckHelper.setEditTextDTMFInputFilter(binding.etLack1Content)
        InputCheckHelper.setEditTextDTMFInputFilter(binding.etLack2Content)
        InputCheckHelper.setDefaultInputFilter(binding.etRemark)
        InputCheckHelper.setDefaultInputFilter(binding.etSeverAccount,true)
        InputCheckHelper.setDefaultInputFilter(binding.etSeverPassword,true)
        InputCheckHelper.setDefaultInputFilter(binding.etAccount,true)
        InputCheckHelper.setEditTextDefaultInputFilter(binding.etName,12)
        binding.etPort.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int){
            }

            // Cuts the port back to at most 5 digits and no more than 65535
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Short-circuiting keeps toInt away from strings longer than five digits.
                    // Example: typing a sixth digit into 65535 gives 655355, which is cut to
                    // 65535. Typing 70000 keeps five digits, but that exceeds 65535, so one digit
                    // is dropped, giving 7000.
                    if (s.length > 5 || s.toString().toInt() > 65535) {
                        val kept = s.toString().take(5).let { if (it.toInt() > 65535) it.dropLast(1) else it }
                        // The watcher is detached while setText runs so the replacement text does
                        // not re-enter afterTextChanged; the cursor is then moved to the end.
                        binding.etPort.removeTextChangedListener(this)
                        binding.etPort.setText(kept)
                        binding.etPort.setSelection(binding.etPort.text.length)
                        binding.etPort.addTextChangedListener(this)
                    }
                }
            }
        })
    }

    private fun showP2POrSeverView() {
        // Fields of both modes are filled from info whatever the mode; the groups set below decide
        // which of them are visible.
        if (info != null) {
            binding.etRemark.setText(info?.server?.remark)
            binding.etSever.setText(info?.server?.ip)
            // A missing port shows as an empty field.
            binding.etPort.setText(info?.server?.port?.toString() ?: "")
            binding.tvTcpUdpEdit.text = if (info?.server?.protocol == 2)
                getString(R.string.key_sip_server_config_udp) else getString(R.string.key_sip_server_config_tcp)
            // Any protocol other than 2, including null, is treated as TCP.
            protocol = if (info?.server?.protocol == 2) 2 else 1
            binding.etSeverAccount.setText(info?.server?.account)
            binding.etSeverPassword.setText(info?.server?.password)

            // Sip entries map by position: the first fills the account, name and primary IP, and
            // the second and third fill the extra P2P IP fields.
            if (info!!.sips.size > 0) {
                binding.etAccount.setText(info!!.sips[0].account)
                binding.etName.setText(info!!.sips[0].name)
                binding.etIp.setText(info!!.sips[0].ip)
            }
            if (info!!.sips.size > 1) {
                binding.etIp1.setText(info!!.sips[1].ip)
            }
            if (info!!.sips.size > 2) {
                binding.etIp2.setText(info!!.sips[2].ip)
            }

            binding.etLack1Content.setText(info?.dtmf?.lock1)
            binding.etLack2Content.setText(info?.dtmf?.lock2)
            binding.btDelete.visibility = View.VISIBLE
        } else {
            binding.btDelete.visibility = View.GONE
        }

        if (mode == DeviceSipParamModeSelectActivity.SIP_PARAM_MODE_P2P) {
            binding.gServerMode.visibility = View.GONE
            binding.gIp.visibility = View.VISIBLE
            // Extra IP rows appear only for an edited entry that already has them, so a new P2P
            // entry shows just the primary IP.
            if (info != null && info!!.sips.size > 1) {
                binding.gIp1.visibility = View.VISIBLE
            } else {
                binding.gIp1.visibility = View.GONE
            }

            if (info != null && info!!.sips.size > 2) {
                binding.gIp2.visibility = View.VISIBLE
            } else {
                binding.gIp2.visibility = View.GONE
            }
        } else {
            // Server mode shows the SIP account group and hides all the P2P IP rows.
            binding.gAccount.visibility = View.VISIBLE
            binding.gIp.visibility = View.GONE
            binding.gIp1.visibility = View.GONE
            binding.gIp2.visibility = View.GONE
        }

        if (callCode) {
            binding.gName.visibility = View.VISIBLE
        } else {
            binding.gName.visibility = View.GONE
        }
    }

    private fun showSipSeverPopupWindow() {
        // A new popup is built on each tap with this activity as its listener, so the user's
        // choice arrives in onTcp or onUdp. The popup is aligned to the right side of the protocol
        // label.
        DeviceSipParamPopupWindow(mContext).apply {
            setFunctionListener(this@DeviceSipParamSettingDetailActivity)
            setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.RIGHT)
        }.showPopupWindow(binding.tvTcpUdpEdit)
    }
}
