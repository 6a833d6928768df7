/*
 * Shows a list of ringtones, lets the user preview one and saves the choice. initData asks the
 * view model for the current ringtone. Each soundLiveData emission carries a success flag and the
 * current sound id, and either shows the retry panel or fills the list. Row clicks play the sound
 * and the save button calls setSelectionRingtone. A saveLiveData emission closes the screen, and
 * the player is released on destroy.
 */
package com.taltalia.qvfun.my.ktx

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.qvfun.my.databinding.MeActivityRingtoneSelectionBinding
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RingtoneSelectionActivity : BaseVMActivity<MeActivityRingtoneSelectionBinding>() {

    private val viewModel by viewModel<RingtoneSelectionViewModel>()
    private lateinit var mAdapter: RingtoneSelectionAdapter

    override fun getViewBinding(): MeActivityRingtoneSelectionBinding {
        return MeActivityRingtoneSelectionBinding.inflate(layoutInflater)
    }

    override fun initData() {
       viewModel.queryCurrentRingtone()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(com.taltalia.qvfun.my.R.string.key_ringtone_selection))
        binding.btRetry.setOnClickListener {
            viewModel.queryCurrentRingtone()
        }
        setRightBtn(com.taltalia.qvfun.my.R.drawable.selector_save) {
            viewModel.setSelectionRingtone(mContext)
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        soundLiveData.observe(this@RingtoneSelectionActivity) {
            if (!it.first) {
                binding.clFail.visibility = View.VISIBLE
            } else {
                binding.clFail.visibility = View.GONE
                // The adapter is built only on the first successful emission; later emissions
                // reuse it and only move the highlight.
                if (!::mAdapter.isInitialized) {
                    // The id passed here is replaced by setCurrentSound on the next line, and
                    // soundList must be non-empty for index 0.
                    mAdapter = RingtoneSelectionAdapter(soundList, viewModel.soundList[0].first) { sound ->
                        viewModel.playSelectionRingtone(sound)
                    }
                    // A null sound id becomes an empty string, which the adapter turns into
                    // ringtone0.
                    mAdapter.setCurrentSound(it.second ?: "")
                    binding.rvRingtoneList.adapter = mAdapter
                    binding.rvRingtoneList.layoutManager = LinearLayoutManager(mContext)
                } else {
                    mAdapter.setCurrentSound(it.second ?: "")
                    // A full refresh rebinds every row, so each end icon is recomputed from the
                    // new sound id.
                    mAdapter.notifyDataSetChanged()
                }
            }
        }

        saveLiveData.observe(this@RingtoneSelectionActivity) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.releaseMediaPlayer()
    }

}
