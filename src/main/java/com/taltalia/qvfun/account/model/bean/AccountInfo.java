/*
 * Carries an account, password, mode and optional nickname between screens as a Parcelable; the
 * presenters build it after a code is sent, and the verify models read it for later SDK calls.
 */
package com.taltalia.qvfun.account.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public static final String NAME = "intent_account_info";

    private String account;
    private String password;
    /**
     * In the models 0 selects email and 1 selects phone; any other value makes them report -10004.
     */
    private int mode;
    private String nickName;

    /**
     * Leaves nickName null, and the parcel then writes it and reads it back as null.
     */
    public AccountInfo(String account, String password, int mode) {
        this.account = account;
        this.password = password;
        this.mode = mode;
    }

    public AccountInfo(String account, String password, int mode,String nickName) {
        this.account = account;
        this.password = password;
        this.mode = mode;
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public int getMode() {
        return mode;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (account, password, mode,
     * nickName); changing one method without the other corrupts every field after the change.
     */
    protected AccountInfo(Parcel in) {
        this.account = in.readString();
        this.password = in.readString();
        this.mode = in.readInt();
        this.nickName = in.readString();
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(password);
        dest.writeInt(mode);
        dest.writeString(nickName);
    }
}
