/*
 * Pairs an update version with optional release notes, and tryCreate builds one only when a
 * version is given.
 */
package com.privario.wfu.util

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.FirmwareReleaseNotes_1_0

data class FirmwareUpdateVersionInfo(
    val version: DeviceFirmwareVersion_1_0,
    val releaseNotes: FirmwareReleaseNotes_1_0?
) {

    val hasReleaseNotes = releaseNotes != null

    /**
     * Compares versions only, so two updates with the same version but different release notes
     * match, unlike data class equality.
     */
    fun isForSameVersionAs(otherUpdate: FirmwareUpdateVersionInfo): Boolean {
        return version == otherUpdate.version
    }

    companion object {
        /**
         * Returns null when version is null, whatever the release notes are.
         */
        fun tryCreate(version: DeviceFirmwareVersion_1_0?, releaseNotes: FirmwareReleaseNotes_1_0?): FirmwareUpdateVersionInfo? {
            return if (version != null) {
                FirmwareUpdateVersionInfo(version, releaseNotes)
            } else {
                null
            }
        }
    }
}
