/*
 * Runs each callback of a given list once, in list order; an empty list does nothing.
 */
package com.privario.nucleussmart.settings.screen

import kotlin.jvm.functions.Function1

private object RunStatusUpdates : Function1<List<() -> Unit>, Unit> {
    override fun invoke(list: List<() -> Unit>) {
        // A callback that throws stops the ones after it.
        list.forEach { it() }
    }
}
