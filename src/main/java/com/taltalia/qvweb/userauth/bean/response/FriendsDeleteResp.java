package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to friend-del; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class FriendsDeleteResp extends UserAuthComResp {
}
