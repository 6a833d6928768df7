package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to cancel-friend-share; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class FriendsCancelSharedDevicesResp extends UserAuthComResp {
}
