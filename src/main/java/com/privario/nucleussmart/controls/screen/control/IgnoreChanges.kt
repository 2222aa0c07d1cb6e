/*
 * Combiner that discards the combined array and yields Unit, so each emission is a bare signal.
 */
package com.privario.nucleussmart.controls.screen.control

internal object IgnoreChanges : Function1<Array<Any>, Unit> {
    override fun invoke(it: Array<Any>) {
    }
}
