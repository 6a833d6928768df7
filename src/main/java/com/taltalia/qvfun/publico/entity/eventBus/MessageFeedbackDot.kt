/*
 * Event that tells subscribers whether to show the feedback dot.
 */
package com.taltalia.qvfun.publico.entity.eventBus

data class MessageFeedbackDot(var isNew: Boolean)
