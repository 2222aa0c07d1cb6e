/*
 * Holds a base id constant and a check on BacklinkAudioState2Val values.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.BacklinkAudioState2Val
import com.privario.spapi.`val`.BacklinkAudioState2Val.Enum.UNSUPPORTED
import com.privario.spapi.`val`.BacklinkAudioState2Val.Enum.UNSUPPORTED_REQUIRES_RECONNECTION
import com.privario.spapi.`val`.BacklinkAudioState2Val.Enum.UNSUPPORTED_VALUE

internal const val COMBINED_BASE_ID = 0x000F0000

/**
 * True for any of the three UNSUPPORTED variants, and || stops checking at the first match.
 */
internal fun BacklinkAudioState2Val.isUnsupported() =
    `is`(UNSUPPORTED) || `is`(UNSUPPORTED_REQUIRES_RECONNECTION) || `is`(UNSUPPORTED_VALUE)
