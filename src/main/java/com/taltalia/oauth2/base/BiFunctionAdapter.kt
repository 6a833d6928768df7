/*
 * Wraps a two-argument Kotlin lambda as an RxJava BiFunction, forwarding both arguments unchanged.
 */
package com.taltalia.oauth2.base

import io.reactivex.functions.BiFunction

class BiFunctionAdapter(private val function: (Any, Any) -> Any): BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any {
        return this.function.invoke(t1, t2)
    }
}
