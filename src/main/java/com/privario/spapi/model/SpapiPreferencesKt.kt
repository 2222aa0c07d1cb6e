@file:JvmName("SpapiPreferencesKt")

package com.privario.spapi.model

import com.privario.spapi.err.SpapiErr

/**
 * Retrieve the SPAPI error.
 *
 * This function will check any user provided mappings if enabled to allow mapping of
 * unrecognised SPAPI errors into known ones.
 *
 * @param spapiId the SPAPI id
 * @return the SPAPI err.
 */
fun SpapiPreferences.getSpapiErr(spapiId: Int): SpapiErr? {
    // Null when mapping is disabled or spapiId has no entry; otherwise the mapped value is
    // resolved.
    return if (errMapEnabled) {
        errMap[spapiId]?.let { SpapiErr.findByValue(it) }
    } else null
}
