package com.privario.cdm

/**
 * Holds details about any of the supported CDMDevice types (i.e. the CDMDeviceRole may vary).
 *
 * @property serialNumber if available will hold the serial number for this device
 * @property productCode if available will hold the product code for a particular device
 * @property deviceRoles describes the role of the CDMDevice
 * @property id the [CDMRootIdentifier] of the CDMDevice
 * @property rev the revision code for this CDMDevice
 * @property lastModified [CDMAuditData] with details of the user/device that last modified this CDMDevice
 * @property originator [CDMAuditData] with details of the user/device that originated this CDMDevice
 * @property documentState what type of state that the CDMDevice is considered to be in
 * @property schema [CDMSchemaFor] the schema of this object
 */
open class CDMDevice(
    val serialNumber: CDMSerialNumber? = null,
    val productCode: String? = null,
    val deviceRoles: List<CDMValue<CDMDeviceRole>>? = DEFAULT_DEVICE_ROLES,
    override val id: CDMRootIdentifier<CDMDevice>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMIdentifiableEntity(id, rev, lastModified, originator, documentState) {
    /**
     * Fixed to the companion SCHEMA, so it never varies between CDMDevice instances even though
     * toJson writes it and equals compares it.
     */
    override val schema: CDMSchemaFor<CDMDevice> = SCHEMA

    /**
     * These strings are the JSON field names that toJson emits. Renaming one changes the
     * serialised output, including the string that writeReplace carries.
     */
    object Key {
        const val SERIAL_NUMBER = "serialNumber"
        const val PRODUCT_CODE = "productCode"
        const val DEVICE_ROLES = "deviceRoles"
        const val ID = "_id"
        const val REV = "_rev"
        const val LAST_MODIFIED = "lastModified"
        const val ORIGINATOR = "originator"
        const val DOCUMENT_STATE = "documentState"
        const val SCHEMA = "schema"
    }

    companion object {
        private const val serialVersionUID: Long = 1
        val SCHEMA = CDMSchemaFor<CDMDevice>("Privario", "Device", "1.3")
        /**
         * The default is an empty list, not null. An omitted argument serialises deviceRoles as an
         * empty array, while an explicit null serialises as null, and equals treats the two as
         * different.
         */
        val DEFAULT_DEVICE_ROLES = emptyList<CDMValue<CDMDeviceRole>>()

    }

    // region JsonLike support

    override fun toJson(): Map<String, Any?> = linkedMapOf(
        Key.SERIAL_NUMBER to serialNumber?.toJson(),
        Key.PRODUCT_CODE to productCode,
        Key.DEVICE_ROLES to deviceRoles?.map { deviceRole ->
            deviceRole.toJson()
        },
        Key.ID to id.toJson(),
        Key.REV to rev,
        Key.LAST_MODIFIED to lastModified?.toJson(),
        Key.ORIGINATOR to originator?.toJson(),
        Key.DOCUMENT_STATE to documentState?.toJson(),
        Key.SCHEMA to schema.toJson()
    )

    /**
     * This method is used by the Java Serialisable system to replace this object with a simpler version.
     *
     * @return [CDMSerialised] with a String version of the JSON in this [CDMDevice]
     */
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDevice")

    // endregion JsonLike support

    // region Object extensions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs an exact class match rather than an is-check. The class is open, so a
        // subclass instance never equals a plain CDMDevice, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as CDMDevice

        if (serialNumber != other.serialNumber) return false
        if (productCode != other.productCode) return false
        if (deviceRoles != other.deviceRoles) return false
        if (id != other.id) return false
        if (rev != other.rev) return false
        if (lastModified != other.lastModified) return false
        if (originator != other.originator) return false
        if (documentState != other.documentState) return false
        if (schema != other.schema) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable value this is Kotlin's null-safe hashCode, which gives 0 for null like the
        // ?: 0 lines below. It mixes in every field that equals compares; keep both lists in step
        // so equal devices hash alike.
        var result = serialNumber.hashCode()
        result = 31 * result + productCode.hashCode()
        result = 31 * result + deviceRoles.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (rev?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + (originator?.hashCode() ?: 0)
        result = 31 * result + (documentState?.hashCode() ?: 0)
        result = 31 * result + schema.hashCode()
        return result
    }

    // endregion Object extensions
}
