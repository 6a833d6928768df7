package com.taltalia.openapi

import com.taltalia.openapi.api.QvOpenApiTdkInterface
import com.taltalia.openapi.impl.QvOpenApiTdkApi

/**
 * Supplies the open API implementation that QvOpenApiTdkSDK forwards to.
 */
object Injector {
    fun getOpenApi(): QvOpenApiTdkInterface = QvOpenApiTdkApi()
}
