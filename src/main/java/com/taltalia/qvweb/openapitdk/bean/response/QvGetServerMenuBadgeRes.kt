/*
 * Badge counts of a user's server menu, each field nullable as received.
 */
package com.taltalia.qvweb.openapitdk.bean.response

data class QvGetServerMenuBadgeRes(
    val userId: String?,
    val feedbackBadge: Int?
)
