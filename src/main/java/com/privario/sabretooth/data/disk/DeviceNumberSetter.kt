/*
 * Captures a device number value and, when invoked on a ProcessorDocument, overwrites that
 * document's deviceNumber field with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.DeviceNumberVal

internal class DeviceNumberSetter(
    private val deviceNumber: DeviceNumberVal
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.deviceNumber = deviceNumber
    }
}
