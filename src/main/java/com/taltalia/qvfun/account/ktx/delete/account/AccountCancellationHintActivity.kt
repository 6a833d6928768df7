/*
 * Shows the account-deletion statement and asks for confirmation before a deletion code is sent.
 * The delete button opens a dialog whose Yes button calls viewModel.sendUnregisterAccountCode, and
 * the result arrives on sendCodeRetLiveData. One specific result code blocks deletion with an info
 * dialog. Every other value, null included, opens AccountCancellationActivity with an AccountInfo
 * built from the current user. Other modules can reach the screen through its ARouter route path.
 */
package com.taltalia.qvfun.account.ktx.delete.account

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.account.R
import com.taltalia.qvfun.account.databinding.AccountActivityAccountCancellationHintBinding
import com.taltalia.qvfun.account.databinding.AccountDialogAccountCancellationConfirmBinding
import com.taltalia.qvfun.account.model.bean.AccountInfo
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.qvfun.publico.widget.MyDialog2
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/account/AccountCancellationHintActivity")
class AccountCancellationHintActivity : BaseVMActivity<AccountActivityAccountCancellationHintBinding>() {
    private val viewModel: AccountCancellationHintViewModel by viewModel()

    override fun getViewBinding(): AccountActivityAccountCancellationHintBinding {
        return AccountActivityAccountCancellationHintBinding.inflate(layoutInflater)
    }

    /**
     * The confirmation dialog is built from its own binding. No only closes it, while Yes closes
     * it and then requests the code, so the dialog is gone before the result observer reacts.
     * Touching outside does not dismiss it.
     */
    private fun showConfirmDialog() {
        val dialogView = AccountDialogAccountCancellationConfirmBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogView.root).create()
        dialogView.btNo.setOnClickListener {
            dialog.dismiss()
        }
        dialogView.btYes.setOnClickListener {
            dialog.dismiss()
            viewModel.sendUnregisterAccountCode()
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // Width is set to match the parent only after show(). The changed attributes are written
        // back only when the dialog has a window; otherwise the method returns and the default
        // width stays.
        val window = dialog.window
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window ?: return
        window.attributes = attributes
    }

    override fun initData() {
        binding.btDelete.singleClick {
           showConfirmDialog()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_permanently_delete_account))
        // The remind4 text takes the app name three times, and the other statement texts take it
        // once each.
        binding.tvRemind4.text = String.format(
            getString(R.string.key_account_cancellation_statement_remind4),
            getString(R.string.app_name),
            getString(R.string.app_name),
            getString(R.string.app_name),
        )
        binding.tvRemind3.text = String.format(
            getString(R.string.key_account_cancellation_statement_remind3),
            getString(R.string.app_name)
        )
        binding.tvRemind2.text = String.format(
            getString(R.string.key_account_cancellation_statement_remind2),
            getString(R.string.app_name)
        )
        binding.tvRemind1.text = String.format(
            getString(R.string.key_account_cancellation_statement_remind1),
            getString(R.string.app_name)
        )
        binding.tvTitle.text = String.format(
            getString(R.string.key_account_cancellation_statement),
            getString(R.string.app_name)
        )
    }

    override fun startObserve(): KtxBaseViewModel {
        viewModel.sendCodeRetLiveData.observe(this) {
           if (it != null && it == 100101146) {
               // 账户存在未删除设备，禁止注销
               MyDialog2.Builder.GenerateInfoDialog(mContext, R.string.key_send_fail_account_exist_device_hint)
                   .apply {
                       setPositiveClickListener(R.string.key_ok) {
                           dismiss()
                       }
                   }.show()
           } else {
               val intent = Intent(this, AccountCancellationActivity::class.java)
               initIntent(intent)
               intent.putExtra(
                   "intent_account_info",
                   AppVariates.getUser()?.let {
                       AccountInfo(
                           it.account,
                           "",
                           if (it.account.contains("@")) 0 else 1,
                           it.nick
                       )
                   } ?: AccountInfo("", "", 0, "")
               )
               startActivity(intent)
           }
        }
        return viewModel
    }
}
