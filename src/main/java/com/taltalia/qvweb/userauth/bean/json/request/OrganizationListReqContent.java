package com.taltalia.qvweb.userauth.bean.json.request;

/**
 * Asks for the organisation tree; carries no parameters.
 */
public class OrganizationListReqContent {
}
