/*
 * Combines two values into a BiPair, the first as left and the second as right.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair

internal object ToBiPair : Function2<Any, Any, BiPair<Any>> {
    override fun invoke(left: Any, right: Any): BiPair<Any> = BiPair(left, right)
}
