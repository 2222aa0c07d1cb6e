/*
 * Identity predicate: a Boolean passes exactly when it is true.
 */
package com.privario.wfu

internal object ShouldRequestUpdateIdentity : (Boolean) -> Boolean {
    override fun invoke(shouldRequestUpdate: Boolean): Boolean {
        return shouldRequestUpdate
    }
}
