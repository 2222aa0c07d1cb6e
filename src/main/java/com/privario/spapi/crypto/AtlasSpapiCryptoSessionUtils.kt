/*
 * Merges the security masks of several crypto infos into one mask, where a flag is set if any info
 * has it set. The collection is locked while it is read.
 */
package com.privario.spapi.crypto

import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiSecurityMask

/**
 * Combines all the security masks within [SpapiCryptoSession.CryptoInfo] into a single
 * [SpapiSecurityMask].
 *
 * @receiver Collection<SpapiCryptoSession.CryptoInfo>
 * @return SpapiSecurityMask
 */
fun Collection<SpapiCryptoSession.CryptoInfo>.combinedSecurityMask(): SpapiSecurityMask = synchronized(this) {
    val combinedMask = SpapiSecurityMask()
    // Each flag is a logical OR. For example, one info with basic set and another with measurement
    // set give a mask with both set. An empty collection returns the freshly created mask
    // unchanged.
    for (info in this) {
        combinedMask.basic = combinedMask.basic || info.securityMask.basic
        combinedMask.firmwareUpdate = combinedMask.firmwareUpdate || info.securityMask.firmwareUpdate
        combinedMask.measurement = combinedMask.measurement || info.securityMask.measurement
        combinedMask.stimcon = combinedMask.stimcon || info.securityMask.stimcon
    }
    combinedMask
}
