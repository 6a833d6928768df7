/*
 * Shows a device's sound message files in a list and lets the user select one, play, rename or
 * delete it from a popup menu, or add a new one after audio-recording permission is granted. The
 * adapter and the activity share the same `list` object, so the `listState` observer refills it in
 * place and the `currentIdState` observer redraws the rows. `playState` drives a playback dialog:
 * status 0 opens a new one, and statuses 2 and 1 switch its playing indicator on and off. Data is
 * fetched in `onStart` unless a loading indicator is showing.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceSoundMessageListBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.detail.DeviceSoundMessageConfigActivity
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvClickFilter
import com.taltalia.qvlib.util.QvPermissionUtils
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeviceSoundMessageListActivity : BaseDeviceVMActivity<ActivityDeviceSoundMessageListBinding>() {

    override fun getViewBinding(): ActivityDeviceSoundMessageListBinding{
        return ActivityDeviceSoundMessageListBinding.inflate(layoutInflater)
    }

    /**
     * Resolved through Koin and also returned from `getBaseViewModel`, so the base class and this
     * screen use the same instance.
     */
    val viewModel: DeviceSoundMessageListViewModel by viewModel()

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    private lateinit var adapter: DeviceSoundMessageAdapter
    /**
     * Filled only by the `listState` observer, which does not notify the adapter; rows are redrawn
     * when `currentIdState` emits.
     */
    private val list = ArrayList<QvDeviceVoiceInfo.File>()
    /**
     * Built with 1000L; when `filter()` returns true, the replay press is ignored.
     */
    val replayFilter by lazy { QvClickFilter(1000L) }
    /**
     * Kept so that later play statuses update the dialog that is showing; it is replaced each time
     * status 0 arrives.
     */
    private var playDialog: DeviceSoundMessageDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_sound_message))

        // Each adapter callback forwards to the view model, which owns the selection and file
        // operations.
        adapter = DeviceSoundMessageAdapter(list, -1, object : DeviceSoundMessageAdapter.ItemListener {

            override fun onSelect(file: QvDeviceVoiceInfo.File) {
                viewModel.setCurrentFile(file)
            }

            override fun onSelectNone() {
                viewModel.selectNone()
            }

            override fun onMore(file: QvDeviceVoiceInfo.File, view: View) {
                DeviceSoundMessagePopupWindow(mContext, file,
                    object : DeviceSoundMessagePopupWindow.Listener {
                        override fun onPlay() {
                            viewModel.filePlay(file)
                        }

                        override fun onEdit() {
                            val dialog = MyDialog2(mContext)
                            dialog.setMessage(R.string.key_modify_remark_name)
                            dialog.setEtMessage(file.name)
                            dialog.setEditHintText(R.string.key_name)
                            dialog.setEditTrim(true)
                            // Input is capped by `setEtInputLimit` with a length and a character
                            // pattern, and the text is trimmed again before it is sent.
                            dialog.setEtInputLimit(19, "[<>\n]")
                            dialog.setPositiveClickListener(R.string.key_ok) {
                                dialog.dismiss()
                                viewModel.fileModifyName(file, dialog.getEditText().trim())
                            }
                            dialog.setNegativeClickListener(R.string.key_cancel) {
                                dialog.dismiss()
                            }
                            dialog.show()
                        }

                        override fun onDelete() {
                            viewModel.fileDelete(file)
                        }

                    }).showPopupWindow(view)
            }

        })

        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(mContext)

        binding.fabAdd.setOnClickListener {
            // The config screen opens only from the callback passed to `recordAudio`.
            QvPermissionUtils.recordAudio(mContext) {
                val intent = Intent(this@DeviceSoundMessageListActivity, DeviceSoundMessageConfigActivity::class.java)
                initIntent(intent)

                // A failed launch is logged and shown as a toast, so the app does not crash.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This fetch also runs when returning from the config screen, which refreshes the list. It
        // is skipped while loading is shown.
        if(!isShowLoading){
            viewModel.getInfo()
        }
    }

    /**
     * The lint warning is suppressed because any selection change redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel {
        return viewModel.also {vm ->
            vm.listState.observe(this){
                list.clear()
                list.addAll(it)
            }

            vm.currentIdState.observe(this){
                // The list becomes visible on the first selection emission.
                binding.rvList.visibility = View.VISIBLE
                adapter.currentIdState = it
                adapter.notifyDataSetChanged()
            }

            vm.addAbleState.observe(this) {
                binding.fabAdd.visibility = if (it) View.VISIBLE else View.GONE
            }

            vm.playState.observe(this){
                when(it.status){
                    // Any open dialog is dismissed first so that only one is ever shown. A null
                    // file name gives an empty title.
                    0 -> {
                        if(playDialog?.isShowing == true){
                            playDialog?.dismiss()
                        }
                        playDialog = DeviceSoundMessageDialog(mContext, it.fileName ?: "", object : DeviceSoundMessageDialog.Listener{
                            override fun onReplay() {
                                if (replayFilter.filter()) return

                                viewModel.fileReplay()
                            }

                            override fun onCancel() {
                                viewModel.fileStop()
                            }
                        }).also {dlg -> dlg.show() }
                    }
                    // Both status 2 and status 1 do nothing when no dialog has been created yet.
                    2 ->{
                        playDialog?.setPlaying(true)
                    }
                    1 ->{
                        playDialog?.setPlaying(false)
                    }
                }
            }
        }
    }

    /**
     * Left empty because loading happens in `onStart`.
     */
    override fun initData(){
    }
}
