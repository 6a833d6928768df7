/*
 * Groups area number, state and changer string, all nullable without defaults.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AreaAction(val areaNum: Int?,
                      val state: Int?,
                      val whoAreChanging: String?)
