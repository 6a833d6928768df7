package com.taltalia.qvfun.publico.entity;

/**
 * Event carrying the result of a login: true when the user is logged in.
 */
public class MessageLoginState {
    private final boolean isLogin;

    public MessageLoginState(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
