/*
 * Converts two Option values into a Kotlin Pair of nullable values, first then second, through
 * toNullable.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable

private object ZipToNullablePairCombiner : (Option<Any>, Option<Any>) -> Pair<Any?, Any?> {
    override operator fun invoke(t1Option: Option<Any>, t2Option: Option<Any>): Pair<Any?, Any?> {
        return t1Option.toNullable() to t2Option.toNullable()
    }
}
