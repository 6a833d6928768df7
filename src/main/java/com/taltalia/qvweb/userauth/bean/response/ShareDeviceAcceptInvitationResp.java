package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to accept-share-invitation; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class ShareDeviceAcceptInvitationResp extends UserAuthComResp {
}
