/*
 * A function object that takes an array of values and does nothing.
 */
package com.privario.nucleussmart.controls.screen.control

object IgnoreCombinedChanges : Function1<Array<Any?>, Unit> {
    operator override fun invoke(values: Array<Any?>) {/* noop */}
}
