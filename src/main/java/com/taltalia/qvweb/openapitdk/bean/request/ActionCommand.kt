/*
 * Wraps an optional ActionCommandAll under the single field actionCommand.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class ActionCommand(val actionCommand: ActionCommandAll?)
