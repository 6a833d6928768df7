/*
 * Changes the signed-in user's password. Two input checks report into enableNew and enableOld, and
 * checkStatus enables confirm only when both pass. Confirm hands the current, new and repeated
 * passwords to the presenter. The presenter reports back through showModifySuccess, which shows a
 * message and closes the screen.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;

import com.taltalia.qvfun.account.contract.AccountPasswordModifyContract;
import com.taltalia.qvfun.account.databinding.ActivityAccountPasswordModifyBinding;
import com.taltalia.qvfun.account.model.AccountPasswordModifyModel;
import com.taltalia.qvfun.account.presenter.AccountPasswordModifyPresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.InputCheckHelper;

public class AccountPasswordModifyActivity extends TitlebarBaseActivity<ActivityAccountPasswordModifyBinding, AccountPasswordModifyContract.Presenter> implements AccountPasswordModifyContract.View {

    /**
     * Set by the new/confirm password check; true when that pair passes.
     */
    private boolean enableNew;
    /**
     * Set by the not-empty check on the current password field.
     */
    private boolean enableOld;

    @Override
    public AccountPasswordModifyContract.Presenter createPresenter() {
        return new AccountPasswordModifyPresenter(new AccountPasswordModifyModel(), this);
    }

    @Override
    protected ActivityAccountPasswordModifyBinding getViewBinding() {
        return ActivityAccountPasswordModifyBinding.inflate(getLayoutInflater());
    }

    /**
     * Confirm is enabled only when both flags are true.
     */
    private void checkStatus(){
        binding.btConfirm.setEnabled(enableNew && enableOld);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_me_change_password));
    }

    @Override
    public void processLogic() {
        // Both flags start false, so this leaves confirm disabled until the checks report a pass.
        checkStatus();
    }

    @Override
    public void setListener() {
        // One callback covers both the new and repeated fields, so enableNew reflects the pair as
        // a whole.
        InputCheckHelper.setAccountPasswordCheck(binding.etNew, binding.etConfirm, enable -> {
            enableNew = enable;
            checkStatus();
        });
        InputCheckHelper.setNotEmptyCheck(binding.etCurrent, R.string.key_input_empty, enable -> {
            enableOld = enable;
            checkStatus();
        });
        // All three raw texts go to the presenter.
        binding.btConfirm.setOnClickListener(v->
                getP().passwordModify(binding.etCurrent.getInputText(), binding.etNew.getInputText(), binding.etConfirm.getInputText()));
        binding.llBackground.setOnClickListener(v->hideSoftInput());
    }

    /**
     * Finishing here returns the user to the previous screen once the message is shown.
     */
    @Override
    public void showModifySuccess() {
        showMessage(R.string.key_modify_success);
        finish();
    }
}
