/*
 * Internal Boolean checks on SpapiClientRecord; isExcluded returns false for any record.
 */
package com.privario.nucleussmart.onboarding.model

import com.privario.spapi.SpapiClientRecord

internal fun SpapiClientRecord.isOutdated() : Boolean {
    // Kind 3 marks an outdated record.
    return kind == 3
}

internal fun SpapiClientRecord.isExcluded() : Boolean {
    return false
}
