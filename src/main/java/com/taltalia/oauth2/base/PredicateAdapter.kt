/*
 * Lets a lambda act as an RxJava Predicate; non-Boolean results throw ClassCastException.
 */
package com.taltalia.oauth2.base

import io.reactivex.functions.Predicate

class PredicateAdapter(private val function: (Any) -> Any): Predicate<Any> {
    override fun test(t: Any): Boolean {
        return this.function.invoke(t) as Boolean
    }
}
