/*
 * Yields true only when the previous value was true and the current one is false.
 */
package com.privario.nucleussmart.controls.screen.control

object SystemSoundsCombiner : Function2<Boolean, Boolean, Boolean> {
    operator override fun invoke(prev: Boolean, curr: Boolean): Boolean = prev && !curr
}
