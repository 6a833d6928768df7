/*
 * Renders the "more" tab through MainMePresenter. The fragment asks for config once and for the
 * current user's info each time it becomes visible. The presenter answers through the show*
 * callbacks, which toggle rows by login mode, fill the name and switches, or route to the share
 * pages. EventBus feedback and site-notice events set flags that mark the site manager row as new.
 * The hidden state is saved across recreation so the visibility checks stay correct after a
 * restore.
 */
package com.taltalia.qvfun.my.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.singleClick
import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.main.common.MainBaseFragment
import com.taltalia.qvfun.my.R
import com.taltalia.qvfun.my.contract.MainMeContract
import com.taltalia.qvfun.my.databinding.FragmentMeBinding
import com.taltalia.qvfun.my.model.MainMeModel
import com.taltalia.qvfun.my.presenter.MainMePresenter
import com.taltalia.qvfun.publico.common.AppHelper
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.entity.eventBus.MessageFeedbackDot
import com.taltalia.qvfun.publico.entity.eventBus.MessageSiteNoticeDot
import com.taltalia.qvlib.util.LogUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/MainMeFragment")
class MainMeFragment : MainBaseFragment<FragmentMeBinding, MainMeContract.Presenter>(),
    MainMeContract.View {

    /**
     * Mirrors the last hide/show transaction so onResume can skip loading while another tab is on
     * screen.
     */
    private var isHide = false
    private var isLogin = false
    /**
     * Set only by the two EventBus handlers; each flag is cleared only by its own event with isNew
     * false.
     */
    private var newFeedback = false
    private var newNotice = false

    companion object {
        const val IS_ME_HIDE_KEY = "is_me_hide_key"
    }

    private fun checkSiteManagementStatus() {
        // Events can arrive while no view exists; the flags are still stored, but nothing is drawn
        // here.
        binding ?: return
        // Either pending flag shows the new marker, and it goes away only when both are false.
        binding?.ovSiteManager?.setNameEnd(if (newFeedback || newNotice) R.string.key_new else 0)
    }

    override fun createPresenter() = MainMePresenter(MainMeModel(), this)

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): FragmentMeBinding = FragmentMeBinding.inflate(inflater, container, false)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_more), false)
        // Without this restore, a recreated hidden fragment would start with isHide false and
        // query user info in onResume while not shown.
        savedInstanceState?.let {
            isHide = it.getBoolean(IS_ME_HIDE_KEY, false)
            LogUtil.i(" recovery me fragment:$isHide")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.isHide = hidden
        // Showing a fragment through a transaction does not call onResume, so the info is
        // refreshed here instead.
        if (hidden.not()) p?.queryMeInfo(AppVariates.user)
    }

    /**
     * Delivered on the main thread, so the handler can update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewFeedbackChangeMessage(messageDot: MessageFeedbackDot) {
        LogUtil.i("onNewFeedbackChangeMessage:$messageDot")
        this.newFeedback = messageDot.isNew
        checkSiteManagementStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewSiteNoticeChangeMessage(messageSiteNoticeDot: MessageSiteNoticeDot) {
        LogUtil.i(" on site notice :$messageSiteNoticeDot")
        this.newNotice = messageSiteNoticeDot.isNew
        checkSiteManagementStatus()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still resumes with its host activity; the check avoids loading data
        // for a tab that is not visible.
        if (!isHide) p?.queryMeInfo(AppVariates.user)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtil.i("onSaveInstanceState:${isHide}")
        // Read back in initView through the same key.
        outState.putBoolean(IS_ME_HIDE_KEY, isHide)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun processLogic() {
        // Config is loaded once per view setup, while user info is reloaded on every resume or
        // show.
        p?.queryConfigInfo()
    }

    override fun setListener() {
        binding?.run {
            // isLogin comes from showMode, so until the presenter first reports a mode, a tap on
            // the account card always calls loginRequest.
            cvAccount.singleClick { if (isLogin) RouterCenter.navigationActivity(mContext, "/account/MeSettingActivity") else loginRequest() }//账号
            ovShare.singleClick { p?.shareManager()}//分享管理
            ovAlbum.singleClick { RouterCenter.navigationActivity(mContext, "/localFile/PhotoAlbumActivity")}// 相册
            ovTools.singleClick { startTargetActivity(MeToolsActivity::class.java) }// 工具
            ovMobileNetworkHint.singleClick { p?.setMobileNetworkSwitchState() }// 手机网络提示
            ovNotification.singleClick { startTargetActivity(AppNotificationSettingActivity::class.java) }//消息通知设置
            ovHelp.singleClick { AppHelper.showUserHelper(mContext) }//帮助
            ovAbout.singleClick { startTargetActivity(MeAboutActivity::class.java) }//关于
            ovPushResSwitch.singleClick { p?.switchPushResState() }
            ovSiteManager.singleClick { RouterCenter.navigationActivity(mContext, "/cloudDoorbell/SiteManagement") }
        }
    }

    override fun showDeviceCount(siteCount: Int) {}

    override fun showMobileNetworkSwitch(isSwitchOn: Boolean) {
        binding?.ovMobileNetworkHint?.setSwitchStatus(isSwitchOn)
    }

    override fun showMode(mode: Int) {
        // Any nonzero mode counts as logged in. A value other than 1 or 2 sets isLogin but leaves
        // every row unchanged.
        isLogin = mode != 0
        binding ?: return
        // Mode 0 shows the not-logged-in text and hides the four optional rows. Mode 1 shows
        // notification and share but hides push and site manager. Mode 2 shows all four.
        when (mode) {
            0 -> {
                binding?.apply {
                    tvNotLoginIn.visibility = View.VISIBLE
                    ovNotification.visibility = View.GONE
                    ovShare.visibility = View.GONE
                    ovPushResSwitch.visibility = View.GONE
                    ovSiteManager.visibility = View.GONE
                }
            }

            1 -> {
                binding?.run {
                    tvNotLoginIn.visibility = View.GONE
                    ovNotification.visibility = View.VISIBLE
                    ovShare.visibility = View.VISIBLE
                    ovPushResSwitch.visibility = View.GONE
                    ovSiteManager.visibility = View.GONE
                }
            }

            2 -> {
                binding?.apply {
                    tvNotLoginIn.visibility = View.GONE
                    ovShare.visibility = View.VISIBLE
                    ovNotification.visibility = View.VISIBLE
                    ovSiteManager.visibility = View.VISIBLE
                    ovPushResSwitch.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun showPushResState(isSwitchOn: Boolean) {
        binding?.ovPushResSwitch?.setSwitchStatus(isSwitchOn)
    }

    override fun showShareManager(isTourist: Boolean) {
        // Reached from the share row via p.shareManager(). Tourists get the device share list that
        // needs no login, and everyone else gets the friend share manager.
        if (isTourist) RouterCenter.navigationActivity(mContext, "/noLoginShare/ShareDeviceList")
        else RouterCenter.navigationActivity(mContext, "/loginShare/FriendAllShareManager")
    }

    override fun showUsername(userName: String?, account: String?) {
        // Null values become empty strings, so stale text from an earlier user is cleared rather
        // than kept.
        binding?.tvName?.text = userName.orEmpty()
        binding?.tvAccount?.text = account.orEmpty()
    }

    override fun updateUserInfo() {
        // Re-reads AppVariates.user at call time, so the presenter always receives the current
        // user.
        p?.queryMeInfo(AppVariates.user)
    }

}
