/*
 * Function object that returns the logical negation of its argument.
 */
package com.privario.cds

internal object InvertBoolean : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = !it
}
