/*
 * Predicate that passes a StatusAlarm2Val only when isCoilUncoupled is false, the inverse of
 * CoilUncoupledFilter.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.spapi.`val`.StatusAlarm2Val

private object CoilNotUncoupledFilter : (StatusAlarm2Val) -> Boolean {
    override fun invoke(alarm: StatusAlarm2Val): Boolean {
        return !alarm.isCoilUncoupled
    }
}
