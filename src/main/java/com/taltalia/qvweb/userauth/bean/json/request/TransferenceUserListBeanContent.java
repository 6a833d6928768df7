package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Asks for the accounts devices can be transferred to; carries no parameters.
 */
public class TransferenceUserListBeanContent {
}
