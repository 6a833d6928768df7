/*
 * Groups five optional action kinds, and any of them may be null.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class ActionCommandAll(val areaAction: AreaAction?, val pgmAction: PgmAction?, val bypassAction: BypassAction?, val addUserInformation: AddUserInformation?, val sosAction: SosAction?)
