/*
 * Request body with a duid and ids, sent under the Gson key "id-list".
 */
package com.taltalia.qvweb.userauth.bean.json.request

import com.google.gson.annotations.SerializedName

data class DeviceDelAreaReqContent(
    val duid:String?,
    @SerializedName("id-list") val idlist:List<String>?
)
