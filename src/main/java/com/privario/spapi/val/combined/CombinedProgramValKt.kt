@file:JvmName("CombinedProgramValKt")

package com.privario.spapi.`val`.combined

import com.privario.spapi.combinedV1Bytes
import com.privario.spapi.combinedV2Bytes
import com.privario.spapi.skip
import com.privario.spapi.startsWith
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.AutomaticClassifierModeVal
import com.privario.spapi.`val`.Icon1Val
import com.privario.spapi.`val`.Icon2Val

import java.io.ByteArrayInputStream

// Reads either a combined-prefixed v1/v2 value or an unprefixed v1 value
internal fun ByteArrayInputStream.safeToAutomaticClassifierConfigurationVal(): AutomaticClassifierConfigurationVal {
    // Consumes every remaining byte of the stream, and all of them go to one parser.
    val bytes = readBytes()
    // The prefix checks come first. Bytes that match neither prefix are parsed as a plain v1
    // value.
    return when {
        // For a prefixed value, the first two bytes are skipped before parsing. A v1 result is
        // widened to the v2 form.
        bytes.startsWith(combinedV1Bytes) -> AutomaticClassifierModeVal.fromByteArray(bytes.skip(2)).toAutomaticClassifierConfigurationVal()
        bytes.startsWith(combinedV2Bytes) -> AutomaticClassifierConfigurationVal.fromByteArray(bytes.skip(2))
        else -> AutomaticClassifierModeVal.fromByteArray(ByteArrayInputStream(bytes)).toAutomaticClassifierConfigurationVal()
    }
}

// Reads either a combined-prefixed v1/v2 value or an unprefixed v1 value
internal fun ByteArrayInputStream.safeToIcon2Val(): Icon2Val {
    val bytes = readBytes()
    return when {
        bytes.startsWith(combinedV1Bytes) -> Icon1Val.fromByteArray(bytes.skip(2)).toIcon2Val()
        bytes.startsWith(combinedV2Bytes) -> Icon2Val.fromByteArray(bytes.skip(2))
        else -> Icon1Val.fromByteArray(ByteArrayInputStream(bytes)).toIcon2Val()
    }
}

/**
 * Extension method to convert [AutomaticClassifierModeVal] to [AutomaticClassifierConfigurationVal].
 *
 * The function takes the given [AutomaticClassifierModeVal], and converts it to a [AutomaticClassifierConfigurationVal] with [AutomaticClassifierModeVal.Enum.ENABLED] being converted to [AutomaticClassifierConfigurationVal.Enum.SCAN]
 *
 * @return an [AutomaticClassifierConfigurationVal]
 */
fun AutomaticClassifierModeVal.toAutomaticClassifierConfigurationVal(): AutomaticClassifierConfigurationVal {
    // Only ENABLED maps to SCAN. Every other mode becomes NONE.
    val type = if (`is`(AutomaticClassifierModeVal.Enum.ENABLED)) {
        AutomaticClassifierConfigurationVal.Enum.SCAN
    } else {
        AutomaticClassifierConfigurationVal.Enum.NONE
    }

    return AutomaticClassifierConfigurationVal(type)
}

/**
 * Extension method to convert [AutomaticClassifierConfigurationVal] to [AutomaticClassifierModeVal].
 *
 * The function takes the given [AutomaticClassifierConfigurationVal], and converts it to a [AutomaticClassifierModeVal]. Any value that is not [AutomaticClassifierConfigurationVal.Enum.NONE] is converted to [AutomaticClassifierModeVal.Enum.ENABLED]
 *
 * @return an [AutomaticClassifierModeVal]
 */
fun AutomaticClassifierConfigurationVal.toAutomaticClassifierModeVal(): AutomaticClassifierModeVal {
    // Lossy: a configuration other than NONE or SCAN becomes ENABLED, and converting it back gives
    // SCAN, not the original.
    val type = when {
        `is`(AutomaticClassifierConfigurationVal.Enum.NONE) -> AutomaticClassifierModeVal.Enum.DISABLED
        else -> AutomaticClassifierModeVal.Enum.ENABLED
    }

    return AutomaticClassifierModeVal(type)
}

// Icons without a v1 counterpart fall back to AUTO
fun Icon2Val.toIcon1Val(): Icon1Val {
    return when {
        // These two values have no v1 id, so they collapse to AUTO and do not survive a round
        // trip.
        `is`(Icon2Val.Enum.FF_IN_SCAN) || `is`(Icon2Val.Enum.UNSUPPORTED_VALUE) -> Icon1Val(Icon1Val.Enum.AUTO)
        else -> Icon1Val.fromId(rawId.toInt())
    }
}

/**
 * Maps by raw id, so a v1 icon keeps the same numeric id in its v2 form.
 */
fun Icon1Val.toIcon2Val(): Icon2Val = Icon2Val.fromId(rawId.toInt())
