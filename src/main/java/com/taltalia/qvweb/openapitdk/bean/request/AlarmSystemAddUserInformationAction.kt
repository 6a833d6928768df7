/*
 * Wraps an optional AddUserInformation under the addUserInformation field.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AlarmSystemAddUserInformationAction(val addUserInformation: AddUserInformation?)
