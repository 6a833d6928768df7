/*
 * DBFlow model for one stored account record holding an account id, username and password.
 * getInstance loads the first row or creates and saves row 1, then caches it statically. Each
 * mutator sets fields and then calls update() to write them.
 */
package com.taltalia.qvfun.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.QvEncrypt;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class AppInfo extends BaseModel {
    private Long id;

    private String username;

    private String password;

    private String accountId;

    private static AppInfo instance;

    /**
     * A second call returns the cached object without querying again, so edits made outside the
     * mutators stay only in memory until saved.
     */
    public static AppInfo getInstance(){
        if (instance == null){
            instance = SQLite.select().from(AppInfo.class).querySingle();
        }
        if (instance == null){
            instance = new AppInfo();
            instance.setId(1L);
            instance.save();
        }
        return instance;
    }

    /**
     * Empty strings skip hashing in setPassword, so the stored password becomes empty.
     */
    public void clearAppInfo(){
        setAccountId("");
        setUsername("");
        setPassword("");
        update();
    }

    public void updateAppInfo(String accountId, String username, String password){
        setAccountId(accountId);
        setUsername(username);
        setPassword(password);
        update();
    }

    public void clearPassword(){
        setPassword("");
        update();
    }

    public String getAccountId() {
        return accountId;
    }

    public Long getId() {
        return id;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Hashes any non-empty value whose length is not 64. A 64-character value is stored as given,
     * so values that loadFromCursor passes back through this setter keep their stored form.
     */
    public void setPassword(String password) {
        if (!TextUtils.isEmpty(password) && password.length() != 64 ){
            password = QvEncrypt.sha256(password);
        }
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
