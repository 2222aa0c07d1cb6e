@file:JvmName("CombinedModesCurrentModeAttrKt")

package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.Mode1Val
import com.privario.spapi.`val`.Mode2Val

/**
 * Converts a [Mode2Val] to a [Mode1Val]; values without a v1 counterpart map to NORMAL.
 */
internal fun Mode2Val.toV1(): Mode1Val =
    Mode1Val.fromId(
        when {
            // Both checks fall back to NORMAL. Every other value keeps its raw id unchanged.
            `is`(Mode2Val.Enum.MAP_TUNING) -> Mode1Val.Enum.NORMAL.id
            `is`(Mode2Val.Enum.UNSUPPORTED_VALUE) -> Mode1Val.Enum.NORMAL.id
            else -> rawId.toInt()
        }
    )
