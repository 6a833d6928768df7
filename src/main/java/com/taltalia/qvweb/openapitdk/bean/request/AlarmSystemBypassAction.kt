/*
 * Holds one nullable BypassAction; null is accepted without any check.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AlarmSystemBypassAction(val bypassAction: BypassAction?)
