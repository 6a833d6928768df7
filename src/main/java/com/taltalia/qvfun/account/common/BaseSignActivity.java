package com.taltalia.qvfun.account.common;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.velvelix.mvpart.mvp.IPresenter;

/**
 * Base of the sign-up and password-reset screens: the account they work on comes in the
 * intent_account_info extra (null when there is none) and goes on to every screen opened from here.
 */
public abstract class BaseSignActivity<B extends ViewBinding, P extends IPresenter> extends TitlebarBaseActivity<B, P> {
    protected AccountInfo accountInfo;

    @Override
    protected boolean onPreStart() {
        accountInfo = getIntent().getParcelableExtra(AccountInfo.NAME);
        return super.onPreStart();
    }

    @Override
    protected Intent createIntent(Class clazz) {
        Intent intent = super.createIntent(clazz);
        if (accountInfo != null) {
            intent.putExtra(AccountInfo.NAME, accountInfo);
        }
        return intent;
    }
}
