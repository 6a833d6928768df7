/*
 * Gives view-model activities a shared title bar, a progress dialog and result-code messages.
 * Every setTitlebar overload goes through setTitleName and setTitlebarBg before it configures the
 * left button. The progress dialog is created once on demand and reused. DeviceHelper turns result
 * codes into text, shown as a message or as a snack bar anchored to the title bar.
 */
package com.taltalia.qvfun.publico.ktx.mvvm

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvfun.publico.sdk.SdkManager
import com.taltalia.qvfun.publico.util.SnackBarUtil
import com.taltalia.qvmvvm.core.base.activity.KtxBaseVMActivity
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

abstract class BaseVMActivity<T : ViewBinding> : KtxBaseVMActivity<T>() {

    protected var mProgressDialog: ProgressDialog? = null

    /**
     * Resolved on first use, so it must not be touched before the binding exists; a layout without
     * publico_titlebar throws at that point.
     */
    protected val mTitleBar: CommonTitleBar by lazy {
        binding.root.findViewById<CommonTitleBar>(R.id.publico_titlebar)!!
    }

    protected open fun setTitlebar(title: String?) {
        setTitlebar(title, R.color.appTitleColor, true)
    }

    protected open fun setTitlebar(title: String?, bgColor: Int) {
        setTitlebar(title, bgColor, true)
    }

    protected open fun setTitlebar(title: String?, canBack: Boolean) {
        setTitlebar(title, R.color.appTitleColor, canBack)
    }

    /**
     * The back icon depends on the resolved colour: a background equal to white gets
     * publico_selector_btn_back, and any other gets publico_selector_btn_white. Pressing the left
     * button finishes the activity.
     */
    protected open fun setTitlebar(title: String?, bgColor: Int, canBack: Boolean) {
        setTitleName(title)
        setTitlebarBg(bgColor)
        if (canBack) {
            val leftImageBtn = mTitleBar.leftImageButton
            val isWhite = (ContextCompat.getColor(this, bgColor) == ContextCompat.getColor(this, R.color.white))
            if (isWhite) {
                leftImageBtn.setImageResource(R.drawable.publico_selector_btn_back)
            } else {
                leftImageBtn.setImageResource(R.drawable.publico_selector_btn_white)
            }
            mTitleBar.setListener { _, action, _ ->
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish()
                }
            }
        } else {
            mTitleBar.leftImageButton.visibility = View.INVISIBLE
        }
    }

    protected open fun setTitlebar(title: String?, leftBtnResId: Int, listener: View.OnClickListener?) {
        setTitlebar(title, R.color.appTitleColor, leftBtnResId, listener)
    }

    /**
     * Unlike the canBack overload, this leaves visibility alone and puts the given listener,
     * possibly null, directly on the left button.
     */
    protected open fun setTitlebar(title: String?, bgColor: Int, leftBtnResId: Int, listener: View.OnClickListener?) {
        setTitleName(title)
        setTitlebarBg(bgColor)
        val leftImageBtn = mTitleBar.leftImageButton
        leftImageBtn.setImageResource(leftBtnResId)
        leftImageBtn.setOnClickListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isAllowStart comes from the base class, and the SDK is initialised only when it is true.
        if (isAllowStart) {
            SdkManager.getInstance().init()
        }
    }

    fun backToMain() {
        RouterCenter.navigationActivity(this, "/main/MainActivity")
        finish()
    }

    open fun setRightBackBtn() {
        setRightBtn(R.drawable.publico_selector_btn_cancel) { backToMain() }
    }

    open fun setRightBtn(iconResId: Int, listener: View.OnClickListener?) {
        // If the title bar has no right button, this does nothing.
        val rightBtn = mTitleBar.rightImageButton ?: return
        rightBtn.setImageResource(iconResId)
        rightBtn.setOnClickListener(listener)
    }

    open fun setRightBtnDrawable(resId: Int) {
        val rightBtn = mTitleBar.rightImageButton ?: return
        rightBtn.setImageResource(resId)
    }

    open fun setTitleName(title: String?) {
        // A null or empty title leaves the current centre text and its visibility untouched, which
        // setTransparentTitleBar relies on by passing an empty string.
        if (!title.isNullOrEmpty()) {
            val centerText = mTitleBar.centerTextView
            centerText.visibility = View.VISIBLE
            centerText.text = title
        }
    }

    open fun setTitleNameColor(colorResId: Int) {
        val centerText = mTitleBar.centerTextView
        centerText.setTextColor(resources.getColor(colorResId))
    }

    open fun setTitlebarBg(bgColor: Int) {
        // Resource ids are positive, so 0 or a negative value selects the default appTitleColor.
        if (bgColor > 0) {
            mTitleBar.setBackgroundColor(resources.getColor(bgColor))
        } else {
            mTitleBar.setBackgroundColor(resources.getColor(R.color.appTitleColor))
        }
        // This resets the title text colour, so setTitleNameColor only takes effect when called
        // after any setTitlebar call.
        mTitleBar.centerTextView.setTextColor(resources.getColor(R.color.titleText))
    }

    protected open fun setTransparentTitleBar(isShowBackIc: Boolean) {
        setTitlebar("")
        // Runs after setTitlebar so the transparent colour replaces the background it set.
        mTitleBar.setBackgroundColor(resources.getColor(R.color.transparent))
        if (!isShowBackIc) mTitleBar.leftImageButton.visibility = View.GONE
    }

    override fun getStatusBarColor(): Int {
        return R.color.colorPrimary
    }

    override fun showOrHideLoading(isShow: Boolean) {
        if (isShow) {
            initProgressDialog()
            // Only a dialog that is not already showing gets configured and shown, so repeated
            // show requests do nothing.
            mProgressDialog?.takeIf { !it.isShowing }?.apply {
                // Cancelling the dialog, for example with the back key, finishes the whole
                // activity; touches outside cannot cancel it.
                setOnCancelListener { finish() }
                show()
                // Set after show so it replaces the layout the dialog builds when it first shows.
                setContentView(R.layout.publico_custom_progress_dlg)
            }
        } else {
            mProgressDialog?.takeIf { it.isShowing }?.dismiss()
        }
    }

    override fun showResult(result: Int) {
        val message = DeviceHelper.getInstance().getSdkResult(result)
        showMessage(message)
    }

    protected open fun showResultS(result: Int) {
        val message = DeviceHelper.getInstance().getSdkResult(result)
        showSnackBar(message)
    }

    protected open fun showSnackBar(message: String?) {
        SnackBarUtil.Show(mTitleBar, message)
    }

    protected open fun showSnackBar(@StringRes stringId: Int) {
        SnackBarUtil.Show(mTitleBar, getString(stringId))
    }

    protected open fun initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(mContext, R.style.CustomDialog)
            mProgressDialog!!.setCanceledOnTouchOutside(false)
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        }
    }

    /**
     * False when no dialog has been created yet.
     */
    protected val isShowLoading: Boolean
        get() = if (mProgressDialog != null) {
            mProgressDialog!!.isShowing
        } else {
            false
        }
}
