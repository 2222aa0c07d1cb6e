package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option

/**
 * Same as SingleValueToOption: wraps a non-null value in an Option.
 */
private object MaybeValueToOption : Function1<Any, Option<Any>> {

    override operator fun invoke(it: Any): Option<Any> = Option.create(it)
}
