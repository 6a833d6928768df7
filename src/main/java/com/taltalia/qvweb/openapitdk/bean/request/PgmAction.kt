/*
 * Groups five nullable PGM change values without defaults; destructuring runs from pgmListName to
 * Device.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class PgmAction(val pgmListName: String?,
                     val pgmName: String?,
                     val state: Int?,
                     val whoAreChanging: String?,
                     val Device: String?)
