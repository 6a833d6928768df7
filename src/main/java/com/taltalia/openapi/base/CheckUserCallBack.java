package com.taltalia.openapi.base;

import com.taltalia.qvweb.publico.entity.QvUser;

/**
 * Called when the user check passes, with the current user (null when no login was required).
 */
public interface CheckUserCallBack {
    void onCheck(QvUser user);
}
