/*
 * Combines two boolean flags, yielding true only when both are true.
 */
package com.privario.wfu

internal object BothTrueCombiner : (Boolean, Boolean) -> Boolean {
    override fun invoke(lhs: Boolean, rhs: Boolean): Boolean {
        return lhs && rhs
    }
}
