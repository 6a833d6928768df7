/*
 * Shows the about screen. On start the presenter's queryInfo fills the version and build time
 * through showVersion and showTime. The terms and privacy texts become tappable links, and a
 * counter driven by taps on the header views decides when TestInfoActivity opens.
 */
package com.taltalia.qvfun.my.view

import android.os.Bundle
import com.taltalia.common.base.logE
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.my.contract.MeAboutContract
import com.taltalia.qvfun.my.databinding.ActivityMeAboutBinding
import com.taltalia.qvfun.my.model.MeAboutModel
import com.taltalia.qvfun.my.presenter.MeAboutPresenter
import com.taltalia.qvfun.publico.common.AppHelper
import com.taltalia.qvfun.publico.ktx.base.BaseKtxTitlebarActivity
import com.taltalia.qvlib.util.QvTextUtil

class MeAboutActivity : BaseKtxTitlebarActivity<ActivityMeAboutBinding, MeAboutContract.Presenter>(),
    MeAboutContract.View{

    /**
     * Tap counter. The icon subtracts 1, the build time multiplies by 3, and the background resets
     * it to 0.
     */
    private var sendFlag = 0

    override fun getViewBinding() = ActivityMeAboutBinding.inflate(layoutInflater)

    override fun createPresenter() = MeAboutPresenter(MeAboutModel(), this)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_about))
    }

    override fun processLogic() {
        p.queryInfo()
    }

    override fun setListener() {
        super.setListener()
        binding.run {
            // Hidden tap sequence on the about screen opens the test info page
            setClickEvent(arrayOf(ivIcon,tvAppName,tvVersion,tvVersionTime,llBackground), false){ clicked ->
                if (clicked == ivIcon) sendFlag--
                else if (clicked == tvAppName || clicked ==tvVersion) {
                    // Example: two icon taps give -2, and two build-time taps give -6 and then
                    // -18. A tap on the name or version then opens the page. Six icon taps
                    // followed by one build-time tap also give -18.
                    if (sendFlag == -18) {
                        val testInfoIntent = createIntent(TestInfoActivity::class.java)!!
                        // A failed launch is logged instead of crashing the about screen.
                        try {
                            startActivity(testInfoIntent)
                        } catch (e: Exception) {
                            logE(e)
                        }
                    }
                    // Every name or version tap resets the counter, whether or not the page
                    // opened, so the sequence must be entered again.
                    sendFlag = 0
                } else if (clicked == tvVersionTime) sendFlag *= 3
                else if (clicked == llBackground) sendFlag = 0
            }
            // The whole terms string is the click span, styled with textcolor, and opens the terms
            // page through AppHelper.
            QvTextUtil.setClickText(tvTerms, getString(R.string.key_terms), QvTextUtil.ClickBlock(getString(R.string.key_terms), true, R.color.textcolor) { AppHelper.showTerms(mContext) })
            QvTextUtil.setClickText(tvPrivacyPolicy, getString(R.string.key_privacy_policy), QvTextUtil.ClickBlock(getString(R.string.key_privacy_policy), true, R.color.textcolor) { AppHelper.showPrivacyPolicy(mContext) })
        }
    }

    override fun showTime(time: String?) {
        // Null clears the field, since TextView accepts null text.
        binding.tvVersionTime.text = time
    }

    override fun showVersion(version: String?) {
        binding.tvVersion.text = version
    }
}
