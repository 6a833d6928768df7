/*
 * First step of the forgotten-password flow: the user enters an account, and the presenter is
 * asked to send an auth code to it. The send button starts disabled and follows a not-empty check
 * on the field. Inherited accountInfo, when present, prefills the field. On success the returned
 * AccountInfo is passed to the verify screen.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.taltalia.qvfun.account.common.BaseSignActivity;
import com.taltalia.qvfun.account.contract.AccountRetPwdContract;
import com.taltalia.qvfun.account.databinding.ActivityResetPwdBinding;
import com.taltalia.qvfun.account.model.AccountRetPwdModel;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.account.presenter.AccountRetPwdPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.InputCheckHelper;
import com.taltalia.qvfun.publico.sdk.UserHelper;

public class AccountRetPwdActivity extends BaseSignActivity<ActivityResetPwdBinding, AccountRetPwdContract.Presenter>
        implements AccountRetPwdContract.View {

    @Override
    public AccountRetPwdContract.Presenter createPresenter() {
        return new AccountRetPwdPresenter(new AccountRetPwdModel(), this);
    }


    @Override
    protected ActivityResetPwdBinding getViewBinding() {
        return ActivityResetPwdBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_forget_password));
        // Starts disabled because the field is empty until the user types or processLogic prefills
        // it.
        binding.btSendEmail.setEnabled(false);
        // Sets the account field's hint from the shared user helper.
        UserHelper.getInstance().setUserHint(binding.cevAccount);
    }

    @Override
    public void processLogic() {
        // Prefilling runs only when a previous screen supplied account details.
        if(accountInfo != null){
            binding.cevAccount.setEditText(accountInfo.getAccount());
        }
    }

    @Override
    public void setListener() {
        // The filter is installed before the not-empty check, which keeps the button state tied to
        // the field's content.
        InputCheckHelper.setAccountInputFilter(binding.cevAccount);
        InputCheckHelper.setNotEmptyCheck(binding.cevAccount, v-> binding.btSendEmail.setEnabled(v));
        binding.btSendEmail.setOnClickListener(v->{
            // Repeats the empty check at click time, since the button state is only as current as
            // the last check callback.
            if(TextUtils.isEmpty(binding.cevAccount.getInputText())){
                showMessage(R.string.key_input_empty);
                return;
            }
            getP().sendAuthCode(binding.cevAccount.getInputText());
        });
        binding.clBackground.setOnClickListener(v->hideSoftInput());
    }

    /**
     * The account info travels under "intent_account_info", and finish removes this step from the
     * back stack.
     */
    @Override
    public void showSendSuccess(AccountInfo accountInfo) {
        startActivity(AccountRetPwdVerifyActivity.class, intent -> intent.putExtra("intent_account_info", accountInfo));
        finish();
    }
}
