/*
 * Accepts an EmptyElementValArray and ignores it, returning Unit for callers that need a
 * (EmptyElementValArray) -> Unit.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.EmptyElementValArray

private object EmptyElementArrayConsumer : (EmptyElementValArray) -> Unit {
    override fun invoke(array: EmptyElementValArray): Unit = Unit
}
