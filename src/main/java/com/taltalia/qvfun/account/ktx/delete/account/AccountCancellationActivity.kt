/*
 * Lets the user enter a verification code and confirm account deletion. Each input change stores
 * the text in code and re-runs checkStatus, which enables the delete button only for a non-empty
 * code. Pressing that button passes the code to viewModel.unregisterAccount. countDownLiveData
 * drives the resend button. Any value on unregisterAccountLiveData shows a notice, opens
 * LoginActivity and closes this screen.
 */
package com.taltalia.qvfun.account.ktx.delete.account

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.taltalia.qvfun.account.R
import com.taltalia.qvfun.account.databinding.AccountActivityAccountCancellationBinding
import com.taltalia.qvfun.account.ktx.base.BaseAccountVMActivity
import com.taltalia.qvfun.account.ktx.base.BaseAccountViewModel
import com.taltalia.qvfun.account.view.LoginActivity
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvlib.util.QvTextUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountCancellationActivity : BaseAccountVMActivity<AccountActivityAccountCancellationBinding>() {
    private val viewModel: AccountCancellationViewModel by viewModel()

    /**
     * This holds the latest input text and stays null until the first input event. It alone
     * decides the delete button state and the value sent for unregistering.
     */
    private var code: String? = null

    override fun getViewBinding(): AccountActivityAccountCancellationBinding {
        return AccountActivityAccountCancellationBinding.inflate(layoutInflater)
    }

    private fun checkStatus() {
        binding.btDelete.isEnabled = !TextUtils.isEmpty(code)
    }

    override val baseViewModel: BaseAccountViewModel get() {
        return viewModel
    }

    override fun initData() {
        viewModel.setTimeout(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_permanently_delete_account))
        checkStatus()
        val clickBlock = QvTextUtil.ClickBlock(accountInfo.account, false, R.color.gradient_press_end, null)
        QvTextUtil.setClickText2(
            binding.tvHint,
            getString(
                if (AppVariates.getUser().account.contains("@")) {
                    R.string.key_delete_account_verification_hint
                } else {
                    R.string.key_delete_account_verification_phone_hint
                }
            ),
            clickBlock
        )
        binding.etCode.setNeverShowHint(true)
        binding.etCode.setInputListener {
            code = it
            checkStatus()
            if (!TextUtils.isEmpty(code)) {
                hideSoftInput()
            }
        }
        binding.btDelete.setOnClickListener {
            // The button is enabled only for a non-empty code, but the null check still guards the
            // call.
            code?.let { code ->
                viewModel.unregisterAccount(code)
            }
        }
        binding.btSend.setOnClickListener {
            viewModel.retrySendUnregisterAccountCode()
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.unregisterAccountLiveData.observe(this) {
            showMessage(R.string.key_delete_account_hint)
            // initIntent prepares the intent before LoginActivity starts, and finish() removes
            // this screen from the back stack.
            val intent = Intent(this, LoginActivity::class.java)
            initIntent(intent)
            startActivity(intent)
            finish()
        }
        viewModel.countDownLiveData.observe(this) {
            // For example, 60 disables resend and shows "60". Values 59 to 1 only replace the
            // text, so the button stays disabled. 0 re-enables it and shows the retry label.
            if (it != null && it == 60) {
                binding.btSend.isEnabled = false
            }
            if (it != null && it == 0) {
                binding.btSend.isEnabled = true
                binding.btSend.setText(R.string.key_retry)
            } else {
                binding.btSend.text = it.toString()
            }
        }
        return viewModel
    }
}
