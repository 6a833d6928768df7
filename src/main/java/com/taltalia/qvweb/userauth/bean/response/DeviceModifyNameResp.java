package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to edit-device-name; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class DeviceModifyNameResp extends UserAuthComResp {
}
