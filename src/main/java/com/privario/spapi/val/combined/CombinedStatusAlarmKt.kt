/*
 * Adapts the older alarm value to the newer type so the combined attribute can return one type.
 */
@file:JvmName("CombinedStatusAlarmKt")

package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.StatusAlarm1Val
import com.privario.spapi.`val`.StatusAlarm2Val

/**
 * Converts a [StatusAlarm1Val] to a [StatusAlarm2Val].
 */
fun StatusAlarm1Val.toStatusAlarm2Val(): StatusAlarm2Val {
    // Passes valueAsLong directly to the constructor.
    return StatusAlarm2Val(valueAsLong)
}
