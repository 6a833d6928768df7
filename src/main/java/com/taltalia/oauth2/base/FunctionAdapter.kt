/*
 * Wraps a one-argument Kotlin lambda as an RxJava Function, returning its result unchanged.
 */
package com.taltalia.oauth2.base

import io.reactivex.functions.Function

class FunctionAdapter(private val function: (Any) -> Any): Function<Any, Any> {
    override fun apply(t: Any): Any {
        return this.function.invoke(t)
    }
}
