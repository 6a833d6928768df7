/*
 * Tells the user, after sign-up, that the entered phone number or email already has an account,
 * and offers two ways forward. It reads the inherited accountInfo after the base processLogic runs
 * and closes at once if there is none. It then picks hint and button texts by mode, and each
 * button opens another screen and finishes this one.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;

import com.taltalia.qvfun.account.common.BaseSignActivity;
import com.taltalia.qvfun.account.databinding.ActivityAccountExistHintBinding;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;

public class AccountExistHintActivity extends BaseSignActivity<ActivityAccountExistHintBinding,SimpleIPresenter> {
    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }


    @Override
    protected ActivityAccountExistHintBinding getViewBinding() {
        return ActivityAccountExistHintBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(true);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Without account details there is nothing to describe, so the screen closes instead of
        // showing empty text.
        if(accountInfo == null){
            finish();
            return;
        }
        // Any mode other than 1 falls through to the email texts.
        if(accountInfo.getMode() == 1){//phone
            binding.tvHint.setText(R.string.key_account_sign_up_phone_exist_hint);
            binding.btChange.setText(R.string.key_change_phone);
        }else {
            binding.tvHint.setText(R.string.key_account_sign_up_email_exist_hint);
            binding.btChange.setText(R.string.key_change_email);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Finishing after each start removes this hint from the back stack, so Back from the next
        // screen skips it.
        binding.btResetPassword.setOnClickListener(v->{
            startActivity(AccountRetPwdActivity.class);
            finish();
        });
        binding.btChange.setOnClickListener(v->{
            startActivity(AccountSignUpActivity.class);
            finish();
        });
    }
}
