/*
 * Lists implant UUIDs through CombinedSpapiListOp, which is given the client and the list
 * operation factories for implant versions 1 to 4.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ImplantUuidValArray

/**
 * List operation combining the implant version 1 to 4 list operations.
 */
class CombinedImplantListOp(spapiClient: SpapiClient) : CombinedSpapiListOp<ImplantUuidValArray>(
    spapiClient,
    ImplantListOpFactory,
    Implant2ListOpFactory,
    Implant3ListOpFactory,
    Implant4ListOpFactory
) {
    companion object {
        /**
         * Holds the same value as CombinedImplantReadOp.ENTITY_ID.
         */
        const val ENTITY_ID = 0x00FCC09
    }
}
