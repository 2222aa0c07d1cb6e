package com.privario.spapi.util

import com.privario.spapi.SpapiClient

/**
 * #### Internal
 * Returns the [HearingSystemType] for the provided `other` System Identity.
 */
internal fun getHearingSystem(otherId: ByteArray): SpapiClient.HearingSystemType {
    // Only the length separates bimodal from the other types. Any size other than 0 or 20, such as
    // 16, gives BIMODAL.
    return when (otherId.size) {
        0 -> SpapiClient.HearingSystemType.UNILATERAL
        20 -> if (otherId.any { it != 0x00.toByte() }) /* 20 bytes, not all zero, is Bilateral */
            SpapiClient.HearingSystemType.BILATERAL
        else
            SpapiClient.HearingSystemType.UNILATERAL
        else -> SpapiClient.HearingSystemType.BIMODAL // ID provided but not 20 bytes long.
    }
}
