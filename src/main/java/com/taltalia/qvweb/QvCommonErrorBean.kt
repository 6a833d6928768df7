/*
 * Error payload whose err-msg JSON key maps to errMessage through Gson. Every field may be null.
 */
package com.taltalia.qvweb

import com.google.gson.annotations.SerializedName

data class QvCommonErrorBean(
    var result: Int?,
    @SerializedName(value = "err-msg") var errMessage: String?,
    var data: Any?
)
