/*
 * A function object that takes an array of observed values and ignores them.
 */
package com.privario.nucleussmart.controls.screen.control

object IgnoreObservedChanges : Function1<Array<Any?>, Unit> {
    operator override fun invoke(
        values: Array<Any?>
    ) {
        // No-op
    }
}
