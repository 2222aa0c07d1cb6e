package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

/**
 * Same conversion as ZipToNullablePairOption1, applied to the second source.
 */
private object ZipToNullablePairOption2 : (Any) -> Option<Any> {
    override operator fun invoke(it: Any): Option<Any> = it.toOption()
}
