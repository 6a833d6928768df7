package com.taltalia.qvweb.openapitdk.bean

/**
 * Badge counts of the server menu for a user.
 */
data class QvGetServerMenuBadgeInfo(
    var userId: String?,
    var feedbackBadge: Int
)
