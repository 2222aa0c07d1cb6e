package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

/**
 * Converts the non-null value to an Option with toOption.
 */
private object ZipToNullablePairFirstOption : (Any) -> Option<Any> {
    override operator fun invoke(it: Any): Option<Any> = it.toOption()
}
