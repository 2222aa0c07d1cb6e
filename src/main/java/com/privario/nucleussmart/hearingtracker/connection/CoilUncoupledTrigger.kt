/*
 * Predicate over a status alarm that returns the alarm's isCoilUncoupled flag.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.spapi.`val`.StatusAlarm2Val

internal object CoilUncoupledTrigger : (StatusAlarm2Val) -> Boolean {
    override fun invoke(it: StatusAlarm2Val) = it.isCoilUncoupled
}
