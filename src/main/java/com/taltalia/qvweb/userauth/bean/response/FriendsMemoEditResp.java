package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to edit-friend-memo; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class FriendsMemoEditResp extends UserAuthComResp {
}
