package com.taltalia.qvfun.publico.entity;

import com.taltalia.qvfun.publico.common.AppVariates;

/**
 * Looks up a user of the app by id. The app holds one account at a time, the logged-in one.
 */
public class UserList {

    /**
     * The logged-in user when its id equals userId, else null.
     */
    public static User getUser(String userId) {
        User user = AppVariates.getUser();
        if (user != null && userId != null && userId.equals(user.getId())) {
            return user;
        }
        return null;
    }
}
