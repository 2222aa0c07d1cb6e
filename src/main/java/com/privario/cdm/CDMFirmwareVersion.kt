/*
 * Holds one firmware version as optional fields, each of which may be null. equals and hashCode
 * use the same seven fields plus the schema, so equal objects hash alike. toJson turns each
 * unsigned byte into a Short, so revisions come out as numbers from 0 to 255, and nests the
 * schema's own JSON. writeReplace builds its serialised form from that JSON.
 */
package com.privario.cdm

/**
 * CDM Firmware Version object (schema `Privario/Firmware Version`)
 *
 * @property productPlatform product platform identifier
 * @property hardwarePlatform Hardware Family
 * @property releaseRevision Firmware Release Revision
 * @property majorRevision Firmware Major Revision
 * @property minorRevision Firmware Minor Revision
 * @property buildType Firmware Build Type
 * @property buildInfo Firmware Build Information
 */
open class CDMFirmwareVersion (
    val productPlatform: UByte? = null,
    val hardwarePlatform: String? = null,
    val releaseRevision: UByte? = null,
    val majorRevision: UByte? = null,
    val minorRevision: UByte? = null,
    val buildType: String? = null,
    val buildInfo: String? = null
) : CDMTypedEntity() {

    /**
     * SCHEMA is created once and shared by every instance through the schema override below.
     */
    companion object {

        /**
         * Schema for an [CDMFirmwareVersion]
         */
        val SCHEMA = CDMSchemaFor<CDMFirmwareVersion>(
                "Privario",
                "Firmware Version",
                "1.0"
        )

        private const val serialVersionUID = 1L
    }

    /**
     * JSON object keys
     */
    object Key {
        /**
         * These key names are the field names used by toJson, and SCHEMA holds the nested schema
         * JSON.
         */
        const val PRODUCT_PLATFORM = "productPlatform"
        const val BUILD_INFO = "buildInfo"
        const val BUILD_TYPE = "buildType"
        const val HARDWARE_PLATFORM = "hardwarePlatform"
        const val MAJOR_REVISION = "majorRevision"
        const val MINOR_REVISION = "minorRevision"
        const val RELEASE_REVISION = "releaseRevision"
        const val SCHEMA = "schema"
    }

    // region OBJECT OVERRIDES
    override val schema = CDMFirmwareVersion.SCHEMA

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        // The class is open, so comparing exact runtime classes stops a subclass from equalling a
        // base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMFirmwareVersion

        // Nullable comparisons treat two nulls as equal, so two all-null versions match.
        if (productPlatform != other.productPlatform) return false
        if (hardwarePlatform != (other.hardwarePlatform)) return false
        if (releaseRevision != other.releaseRevision) return false
        if (majorRevision != other.majorRevision) return false
        if (minorRevision != other.minorRevision) return false
        if (buildType != other.buildType) return false
        if (buildInfo != other.buildInfo) return false

        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {

        // Kotlin's nullable hashCode gives 0 for null, so an all-null object hashes only its
        // schema.
        var result = productPlatform.hashCode()
        result = 31 * result + hardwarePlatform.hashCode()
        result = 31 * result + releaseRevision.hashCode()
        result = 31 * result + majorRevision.hashCode()
        result = 31 * result + minorRevision.hashCode()
        result = 31 * result + buildType.hashCode()
        result = 31 * result + buildInfo.hashCode()
        result = 31 * result + schema.hashCode()

        return result
    }
    // endregion

    override fun toJson(): Map<String, Any?> =
        mutableMapOf<String, Any?>(
            Key.PRODUCT_PLATFORM to productPlatform?.toShort(),
            Key.HARDWARE_PLATFORM to hardwarePlatform,
            Key.RELEASE_REVISION to releaseRevision?.toShort(),
            Key.MAJOR_REVISION to majorRevision?.toShort(),
            Key.MINOR_REVISION to minorRevision?.toShort(),
            Key.BUILD_TYPE to buildType,
            Key.BUILD_INFO to buildInfo,
            Key.SCHEMA to schema.toJson()
        )

    /**
     * Java serialisation writes a CDMSerialised instead, holding the raw JSON text and the name
     * "CDMFirmwareVersion".
     */
    override fun writeReplace(): Any =
            CDMSerialised(toJson().toRawJson().toRawString(), CDMFirmwareVersion::class.java.simpleName)
}
