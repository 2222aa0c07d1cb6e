package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.spapi.SpapiClientRecord

/**
 * Classifies discovered devices and stores them by address
 */
internal class DiscoveredDeviceClassifier(private val manager: BleSpapiManager) :
    (SpapiClientRecord) -> Unit {
    override fun invoke(record: SpapiClientRecord) {
        SLog.d("Found discovered device: %s", record)
        // A null filter counts as supported, so no record is reclassified without one.
        val unsupported = manager.supportedSpapiClientFilter?.invoke(record) == false
        // Kinds 1, 2 and 6 are ASHA kinds; rejected ones are reclassified as kind 5
        val isAsha =
            unsupported && (record.kind == 1 || record.kind == 2 || record.kind == 6)
        val updatedKind = if (isAsha) 5 else record.kind
        // Storing by identifier means a later record for the same device replaces the earlier one.
        val classifiedRecord = record.copy(kind = updatedKind)
        // Records of kind 0 are not stored
        if (classifiedRecord.kind != 0) manager.classifiedSpapiClientRecordsByAddress[classifiedRecord.identifier] =
            classifiedRecord
    }
}
