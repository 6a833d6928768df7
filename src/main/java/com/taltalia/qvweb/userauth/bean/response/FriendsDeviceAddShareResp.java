package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to add-device-share and cancel-device-share; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class FriendsDeviceAddShareResp extends UserAuthComResp {
}
