/*
 * Tests whether a record is the very same instance as initialRecord.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.spapi.SpapiClientRecord

internal fun SpapiClientRecord.isInitialSpapiClientRecord(initialRecord: SpapiClientRecord) =
    this === initialRecord
