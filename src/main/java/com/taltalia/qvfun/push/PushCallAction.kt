/*
 * Holds the intent action strings shared by the call notification's decline button and the code
 * that cancels the call.
 */
package com.taltalia.qvfun.push

/**
 * desc   : Intent action常量
 */
object PushCallAction {
    const val ACCEPT_CALL_ACTION = "accept_call_action"
    const val REJECT_CALL_ACTION = "reject_call_action"
}
