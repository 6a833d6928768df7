/*
 * Final sign-up screen that confirms success and always sends the user to the main screen with a
 * login request. The title bar back button is hidden. The system back gesture, the back key and
 * the OK button all call backToMain with "intent_login" set true, so no path returns to the
 * earlier sign-up steps.
 */
package com.taltalia.qvfun.account.view;

import android.os.Bundle;
import android.view.View;

import com.taltalia.qvfun.account.databinding.ActivityAccountSignUpResultBinding;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.SimpleIPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;

public class AccountSignUpResultActivity extends TitlebarBaseActivity<ActivityAccountSignUpResultBinding,SimpleIPresenter> {
    @Override
    public SimpleIPresenter createPresenter() {
        return SimpleIPresenter.INSTANCE;
    }


    @Override
    protected ActivityAccountSignUpResultBinding getViewBinding() {
        return ActivityAccountSignUpResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTransparentTitleBar();
        // Hides the title bar back button, leaving OK and the system back as the only exits.
        mTitlebar.getLeftImageButton().setVisibility(View.GONE);
        // The success text takes the app name as its format argument.
        binding.tvHint.setText(String.format(getString(R.string.key_sign_up_success), getString(R.string.app_name)));
    }

    @Override
    protected boolean useMyOnHandleOnBackPressed() {
        return true;
    }

    @Override
    protected boolean myOnHandleOnBackPressed() {
        backToMain(intent -> intent.putExtra("intent_login", true));
        // Returning true marks the back press as handled, so the default pop never runs.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Covers the older back key path with the same redirect to the main screen.
        backToMain(intent -> intent.putExtra("intent_login", true));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btOk.setOnClickListener(v->backToMain(intent -> intent.putExtra("intent_login", true)));
    }
}
