/*
 * Reads an implant by its ImplantUuidVal through CombinedSpapiReadOp. That class is given the read
 * operation factories and class value types for implant versions 1 to 4, and it produces a
 * CombinedImplantVal.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOp
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion1ClazzVal
import com.privario.spapi.`val`.ImplantVersion2ClazzVal
import com.privario.spapi.`val`.ImplantVersion3ClazzVal
import com.privario.spapi.`val`.ImplantVersion4ClazzVal

/**
 * Read operation combining the implant version 1 to 4 read operations.
 */
class CombinedImplantReadOp(spapiClient: SpapiClient) : CombinedSpapiReadOp<ImplantUuidVal,
    ImplantVersion1ClazzVal,
    ImplantVersion2ClazzVal,
    ImplantVersion3ClazzVal,
    ImplantVersion4ClazzVal,
    CombinedImplantVal>(
    spapiClient,
    ImplantReadOpFactory,
    Implant2ReadOpFactory,
    Implant3ReadOpFactory,
    Implant4ReadOpFactory
) {
    companion object {
        /**
         * Equal to CombinedImplantListOp.ENTITY_ID, so the combined list and read operations share
         * one identifier.
         */
        const val ENTITY_ID = 0x00FCC09
    }
}
