package com.privario.atlas.model

import com.privario.atlas.util.Converters
import com.google.gson.annotations.SerializedName

/**
 * The version 1.0 of the manifest file for firmware update content.
 *
 * Note that it's only defined what information will be used from the manifest. It is possible it contains more data.
 */
class FirmwareUpdateManifest_1_0 {

    companion object {
        private const val serialVersionUID: Long = 2L
    }

    @SerializedName("flags")
    var flags: Int = 0
        /**
         * Only deserialization writes this. It stays 0 when the JSON has no "flags".
         */
        private set

    @SerializedName("user_data_compatibility_identifier")
    var userDataCompatibilityIdentifier: Long = 0
        private set

    @SerializedName("issue_timestamp")
    lateinit var rawIssueTimestamp: String
        private set

    @SerializedName("expiry_timestamp")
    lateinit var rawExpiryTimestamp: String
        private set

    @SerializedName("update_areas")
    lateinit var updateAreas: List<FirmwareUpdateManifestUpdateArea_1_0>
        private set

    /**
     * Parsed on first read and then cached. Reading it before Gson has set rawIssueTimestamp
     * throws, because lateinit has no default. A failed parse is not cached, so it is retried on
     * the next read.
     */
    val issueTimestamp: Long by lazy { Converters.parseTimestamp(rawIssueTimestamp) }

    /**
     * Same as issueTimestamp: parsed once, and a missing raw value throws on read.
     */
    val expiryTimestamp: Long by lazy { Converters.parseTimestamp(rawExpiryTimestamp) }
}
