/*
 * Consumer that receives each Boolean and does nothing with it.
 */
package com.privario.wfu

internal object ShouldAlignConsumer : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Intentionally empty
    }
}
