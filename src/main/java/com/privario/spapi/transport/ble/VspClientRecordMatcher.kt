/*
 * Predicate matching scan events whose record has the same name and locus as the given record;
 * other fields, such as kind or identifier, are ignored.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiScanEvent

internal class VspClientRecordMatcher(
    private val spapiClientRecord: SpapiClientRecord
) : (SpapiScanEvent) -> Boolean {
    override fun invoke(spapiScanEvent: SpapiScanEvent) =
        spapiClientRecord.name == spapiScanEvent.spapiClientRecord.name &&
                spapiClientRecord.locus == spapiScanEvent.spapiClientRecord.locus
}
