/*
 * Holds one nullable PgmAction; equality compares only that nested value.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class AlarmSystemPgmAction(val pgmAction: PgmAction?)
