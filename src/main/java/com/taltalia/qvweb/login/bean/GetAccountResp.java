package com.taltalia.qvweb.login.bean;

/**
 * SSO account reply: result 0 on success, with the account and password to sign in with.
 */
public class GetAccountResp {
    private int result;
    private String account;
    private String password;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
