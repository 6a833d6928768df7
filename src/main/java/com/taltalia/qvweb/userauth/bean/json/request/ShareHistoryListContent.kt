/*
 * Mutable request body with a type and integer list, both null until set.
 */
package com.taltalia.qvweb.userauth.bean.json.request

class ShareHistoryListContent {
    var type: String? = null
    var list: List<Int>? = null
}
