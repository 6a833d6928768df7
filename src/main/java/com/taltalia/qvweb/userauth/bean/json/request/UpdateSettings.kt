/*
 * Wraps a nullable ForceUpdate, serialized under the key force_update.
 */
package com.taltalia.qvweb.userauth.bean.json.request

data class UpdateSettings(
    val force_update: ForceUpdate?
)
