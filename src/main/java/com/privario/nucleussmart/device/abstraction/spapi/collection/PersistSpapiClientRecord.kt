/*
 * Stores a client record through the collection's spapiPairingDao, suspending until that call
 * returns.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.spapi.SpapiClientRecord

internal suspend fun SpapiDeviceCollection.persistSpapiClientRecord(
    spapiClientRecord: SpapiClientRecord
) {
    spapiPairingDao.persistSpapiClientRecord(spapiClientRecord)
}
