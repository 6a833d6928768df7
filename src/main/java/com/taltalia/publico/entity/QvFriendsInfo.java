/*
 * Holds the account's friend list as it was set.
 */
package com.taltalia.publico.entity;

import com.taltalia.qvweb.publico.entity.QvUser;
import java.util.List;

/**
 * The friends of the account.
 */
public class QvFriendsInfo {
    private List<QvUser> userList;

    /**
     * Returns the same list reference that was set, or null before any set.
     */
    public List<QvUser> getUserList() {
        return userList;
    }

    public void setUserList(List<QvUser> userList) {
        this.userList = userList;
    }
}
