/*
 * Holds the saved firmware update state for one locus. Every field is nullable and starts as null,
 * so a value that was never set stays distinct from false or zero. Conversion for storage goes
 * through toPersist.
 */
package com.privario.wfu.model

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.FirmwareReleaseNotes_1_0
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.persist.PersistDocument
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.`val`.FirmwareUpdatePartialBlockIdentifierVal

/**
 * The fields are vars, so one instance can be updated step by step and then saved again.
 */
class FirmwareUpdateStateDocument(
    locus: Locus,
    var updateCheckTimestamp: Long? = null,
    var firmwareUpdateVersion: DeviceFirmwareVersion_1_0? = null,
    var releaseNotes: FirmwareReleaseNotes_1_0? = null,
    var isConsentGiven: Boolean? = null,
    var failedRetries: Int? = null,
    var isValid: Boolean? = null,
    var remindedTimes: Int? = null,
    var remindRequestedTimestamp: Long? = null,
    var bundleAbortedChecksum: String? = null,
    var partialBlockIdentifier: FirmwareUpdatePartialBlockIdentifierVal? = null,
    var codeAreaIndex: Int? = null,
    var blockIndex: Int? = null,
    var sentBytesCount: Int? = null,
    var isBlockVerified: Boolean? = null,
    var isActivated: Boolean? = null
) : PersistDocument(locus) {

    /**
     * Passes the possibly null properties straight to toPersist and returns its non-null result.
     */
    override fun convertToPersist(properties: PersistProperties?): PersistProperties = toPersist(properties)

}
