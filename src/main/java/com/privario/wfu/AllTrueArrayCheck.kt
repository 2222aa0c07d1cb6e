/*
 * Answers true only if every array element equals true; an empty array also passes.
 */
package com.privario.wfu

internal object AllTrueArrayCheck : (Array<Any?>) -> Boolean {
    override fun invoke(states: Array<Any?>): Boolean {
        return states.all { it == true }
    }
}
