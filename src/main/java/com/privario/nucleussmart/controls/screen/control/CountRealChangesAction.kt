/*
 * Per-locus callback that increments a shared IntRef counter each time a new level value differs
 * from the control's stored value at that locus.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.model.Locus

import kotlin.jvm.internal.Ref

private class CountRealChangesAction(private val control: Control<LevelValue>, private val count: Ref.IntRef) : Function2<Locus, LevelValue, Unit> {
    override operator fun invoke(locus: Locus, levelValue: LevelValue) {
        val value = levelValue.value
        val currentValue = control.values[(locus)]?.value ?: 0
        // A locus with no stored value counts as 0, so a new 0 there is not counted; for example,
        // stored 5 and new 7 adds one.
        if (Math.abs(value - currentValue) != 0) {
            count.element++
        }
    }
}
