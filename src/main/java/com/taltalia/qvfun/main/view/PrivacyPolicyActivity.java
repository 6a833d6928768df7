/*
 * Shows the terms and privacy policy text with two inline links and agree/disagree buttons,
 * returning the choice as a result code. Back is swallowed, so the user must press one of the
 * buttons. Agree saves acceptance in preferences and returns 0; disagree returns -1.
 */
package com.taltalia.qvfun.main.view;

import android.os.Bundle;

import com.taltalia.qvfun.main.R;
import com.taltalia.qvfun.main.databinding.ActivityPrivacyPolicyBinding;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.AppHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.QvTextUtil;

public class PrivacyPolicyActivity extends TitlebarBaseActivity<ActivityPrivacyPolicyBinding, SimpleIPresenter> {

    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }

    @Override
    protected ActivityPrivacyPolicyBinding getViewBinding() {
        return ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
    }

    /**
     * Returning true, together with the empty onBackPressed, makes back do nothing on this screen.
     */
    @Override
    protected boolean myOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar(false);
        // The app name is formatted into the hint, then the terms and policy substrings are made
        // clickable in link colour, each opening its document.
        QvTextUtil.setClickText(binding.tvHint, String.format(getString(R.string.key_terms_and_policy_hint), getString(R.string.app_name)),
                new QvTextUtil.ClickBlock(getString(R.string.key_terms), true, R.color.link, view -> AppHelper.showTerms(mContext)),
                new QvTextUtil.ClickBlock(getString(R.string.key_privacy_policy), true, R.color.link, view -> AppHelper.showPrivacyPolicy(mContext)));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btDisagree.setOnClickListener(view -> {
            // -1 is what MainTabActivity treats as declining.
            setResult(-1);
            finish();
        });
        binding.btAgree.setOnClickListener(view -> {
            // The result is set and acceptance saved before finish, so both are in place when the
            // caller's onActivityResult runs.
            setResult(0);
            SpUtil.getInstance().setAppAcceptPolicy(true);
            finish();
        });
    }
}
