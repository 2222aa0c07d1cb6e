/*
 * Predicate that passes a StatusAlarm2Val only when its isCoilUncoupled flag is true.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.spapi.`val`.StatusAlarm2Val

private object CoilUncoupledFilter : (StatusAlarm2Val) -> Boolean {
    override fun invoke(alarm: StatusAlarm2Val): Boolean {
        return alarm.isCoilUncoupled
    }
}
