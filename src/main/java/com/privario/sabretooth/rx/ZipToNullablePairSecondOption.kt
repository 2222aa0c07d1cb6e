package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

/**
 * Same conversion as ZipToNullablePairFirstOption, applied to the second source.
 */
private object ZipToNullablePairSecondOption : (Any) -> Option<Any> {
    override operator fun invoke(it: Any): Option<Any> = it.toOption()
}
