package com.taltalia.qvweb.userauth.bean.response;

import org.simpleframework.xml.Root;

/**
 * Reply to edit-account-info; only the header result is read.
 */
@Root(name = "envelope", strict = false)
public class AccountInfoModifyResp extends UserAuthComResp {
}
