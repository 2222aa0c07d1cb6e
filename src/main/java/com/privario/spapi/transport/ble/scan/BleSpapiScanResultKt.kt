@file:JvmName("BleSpapiScanResultKt")

package com.privario.spapi.transport.ble.scan

import com.privario.spapi.SpapiClientRecord

/**
 * Match ([compatibleKinds][BleSpapiScanResult.compatibleKinds]) if the [SpapiClientRecord] is compatible with the current application.
 *
 * @return `true` if the [SpapiClientRecord] is compatible, `false` if not.
 */
fun SpapiClientRecord.isCompatible(): Boolean {
    // Any kind not listed, including unrecognised values, counts as incompatible.
    return BleSpapiScanResult.compatibleKinds.contains(kind)
}
