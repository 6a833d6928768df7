/*
 * Casts the API object it is given to QvOpenApiTdkApi and returns the observable from
 * getServerMenuBadge.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource

class GetServerMenuBadgeRequest : (Any) -> ObservableSource<*> {
    override fun invoke(api: Any): ObservableSource<*> {
        return (api as QvOpenApiTdkApi).getServerMenuBadge()
    }
}
