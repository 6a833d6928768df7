package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to friend-apply; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class FriendsAddResp extends UserAuthComResp {
}
