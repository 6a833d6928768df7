/*
 * Addresses one command by thingId, with a string payload and a timeout.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AlarmSystemActionCommand(val thingId: String, val payload: String, val timeout: Long)
