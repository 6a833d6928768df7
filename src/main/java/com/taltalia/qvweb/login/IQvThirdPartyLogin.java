package com.taltalia.qvweb.login;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvweb.publico.entity.QvUser;

/**
 * Third-party (SSO) login: the page to open, and the account the SSO server gives back.
 */
public interface IQvThirdPartyLogin {
    QvObservable getLoginUrl(String path, LoadListener<String> loadListener);

    QvObservable getAccount(String url, LoadListener<QvUser> loadListener);
}
