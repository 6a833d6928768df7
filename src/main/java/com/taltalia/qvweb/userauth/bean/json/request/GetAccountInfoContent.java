package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Asks for the account data; carries no parameters.
 */
public class GetAccountInfoContent {
}
