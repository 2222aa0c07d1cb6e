package com.privario.spapi.transport.ble.util

import com.privario.spapi.`val`.FirmwareVersionVal

/**
 * Checks whether the firmware revision string matches one of the revisions that require bonding,
 * and whether firmware versions with platform 4 have a revision lower than 2.4 and so require bonding.
 */
fun String.requiresBonding(): Boolean = PRE_BONDING_NOT_OPTIONAL_REVISION_REGEX.any { Regex(it).matches(this) }

/**
 * Only platform 4 below revision 2.4 needs bonding: 1.x and 2.3 give true, 2.4 and 3.x give false.
 * On platform 4, a missing revision throws.
 */
fun FirmwareVersionVal.requiresBonding(): Boolean {
    val platform = productPlatform?.get()?.toInt()
    val revision = revision?.get()?.toInt()
    val majorRevision = majorRevision?.get()?.toInt()
    return if (platform == 0x04) {
        if (revision!! < 2) {
            true
        } else when (revision) {
            2 -> majorRevision!! < 4
            else -> false
        }
    } else {
        false
    }
}

/**
 * This is used to help determine whether the Privario device supports ASHA or not
 */
fun String.supportsAsha(): Boolean {
    // This is a prefix match, so any revision starting with "0401" reports no ASHA.
    return PRE_ASHA_STREAMING_REVISION_STRINGS.none { startsWith(it) }
}

fun FirmwareVersionVal.supportsAsha(): Boolean {
    val platform = productPlatform?.get()?.toInt()
    val revision = revision?.get()?.toInt()
    val majorRevision = majorRevision?.get()?.toInt()
    // On platform 4 a missing revision throws. Platform 0x0B only needs majorRevision when
    // revision is 0.
    if (platform == 0x04 && revision!! < 2) {
        return false
    }
    if (platform == 0x0B && (revision != null && revision == 0) && majorRevision!! < 4) {
        return false
    }
    return true
}

/**
 * Prefix check on revision.
 */
private val PRE_ASHA_STREAMING_REVISION_STRINGS = listOf(
    "0401",
    "1100E03"
)

/**
 * Revisions that require bonding.
 */
private val PRE_BONDING_NOT_OPTIONAL_REVISION_REGEX = arrayOf(
    "0401\\D\\d{2}\\D\\d{2}",
    "0402\\D03\\D\\d{2}"
)
