package com.taltalia.qvfun.login_share.model;

import com.taltalia.qvfun.login_share.entity.ShareInfo;

/**
 * Hand-over between the share screens: the share FriendAcceptShareActivity opens, and whether a
 * share changed so that the share lists reload.
 */
public class ShareVariates {
    public static ShareInfo shareInfo;
    public static boolean isShareInfoChange;
}
