package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option

/**
 * Wraps each value in an Option; the parameter type excludes null.
 */
private object SingleValueToOption : Function1<Any, Option<Any>> {

    override operator fun invoke(it: Any): Option<Any> = Option.create(it)
}
