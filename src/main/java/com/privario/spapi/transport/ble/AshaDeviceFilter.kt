package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord

/**
 * A filter for finding whether a discovered device is ASHA compatible
 */
internal object AshaDeviceFilter : (SpapiClientRecord) -> Boolean {
    /**
     * Same kinds DiscoveredDeviceClassifier treats as ASHA; records it reclassified to kind 5 fail
     * here.
     */
    override fun invoke(spapiClientRecord: SpapiClientRecord): Boolean =
        spapiClientRecord.kind == 1 || spapiClientRecord.kind == 2 || spapiClientRecord.kind == 6
}
