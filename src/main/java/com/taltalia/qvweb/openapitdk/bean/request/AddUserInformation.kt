/*
 * Carries contact details and an access area for a user, all nullable.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AddUserInformation(val email: String?, val phoneNumber: String?, val accessArea: String?)
