/*
 * Event for the site notice dot, with an optional list position.
 */
package com.taltalia.qvfun.publico.entity.eventBus

data class MessageSiteNoticeDot(var isNew: Boolean, var position: Int? = null)
