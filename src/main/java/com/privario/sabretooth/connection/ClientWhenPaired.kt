/*
 * Identity function on a Boolean that returns the paired flag exactly as given.
 */
package com.privario.sabretooth.connection

internal object ClientWhenPaired : (Boolean) -> Boolean {
    override fun invoke(paired: Boolean): Boolean {
        return paired
    }
}
