/*
 * Carries one nullable bypass object name, which alone drives equality and hashCode.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class BypassAction(val bypassObjectName: String?)
