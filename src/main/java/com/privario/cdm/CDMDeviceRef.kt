/*
 * Defines a device entity that can also point at another device through an optional reference, on
 * top of the fields it passes to CDMDevice. Equality, hashing, JSON output and Java serialisation
 * all walk the same ten values, and the JSON keys come from the Key object. A new field therefore
 * has to be added in each of these places.
 */
package com.privario.cdm

open class CDMDeviceRef(
    refDevice: CDMRootIdentifier<CDMDevice>? = null,
    serialNumber: CDMSerialNumber? = null,
    productCode: String? = null,
    deviceRoles: List<CDMValue<CDMDeviceRole>>? = Companion.DEFAULT_DEVICE_ROLES,
    id: CDMRootIdentifier<CDMDeviceRef>,
    rev: String? = null,
    lastModified: CDMValue<CDMAuditData>? = null,
    originator: CDMValue<CDMAuditData>? = null,
    documentState: CDMEnumValue<CDMDocumentState>? = null
) : CDMDevice(
    serialNumber = serialNumber,
    productCode = productCode,
    deviceRoles = deviceRoles,
    id = id,
    rev = rev,
    lastModified = lastModified,
    originator = originator,
    documentState = documentState
) {
    /**
     * Optional id of related Device entity
     */
    val refDevice: CDMRootIdentifier<CDMDevice>? = refDevice

    /**
     * Globally unique identifier.
     */
    override val id: CDMRootIdentifier<CDMDeviceRef> = id

    /**
     * Every instance reports the companion's Device.Ref 1.0 schema, which toJson writes out and
     * equals compares.
     */
    override val schema: CDMSchemaFor<CDMDeviceRef> = Companion.SCHEMA

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means a subclass instance never
        // equals a plain CDMDeviceRef, even with identical fields.
        if (javaClass != other?.javaClass) return false

        other as CDMDeviceRef
        return refDevice == other.refDevice &&
                serialNumber == other.serialNumber &&
                productCode == other.productCode &&
                deviceRoles == other.deviceRoles &&
                id == other.id &&
                rev == other.rev &&
                lastModified == other.lastModified &&
                originator == other.originator &&
                documentState == other.documentState &&
                schema == other.schema
    }

    override fun hashCode(): Int {
        var result = 0
        // hashCode on a null reference yields 0 in Kotlin, so absent optional fields still
        // contribute a fixed value.
        result = 31 * result + refDevice.hashCode()
        result = 31 * result + serialNumber.hashCode()
        result = 31 * result + productCode.hashCode()
        result = 31 * result + deviceRoles.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + rev.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + originator.hashCode()
        result = 31 * result + documentState.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    override fun toJson(): JsonMap {
        // Absent optional values are written as keys mapped to null rather than being left out.
        return mapOf(
            Key.REF_DEVICE to refDevice?.toJson(),
            Key.SERIAL_NUMBER to serialNumber?.toJson(),
            Key.PRODUCT_CODE to productCode,
            Key.DEVICE_ROLES to deviceRoles?.map { it.toJson() },
            Key.ID to id.toJson(),
            Key.REV to rev,
            Key.LAST_MODIFIED to lastModified?.toJson(),
            Key.ORIGINATOR to originator?.toJson(),
            Key.DOCUMENT_STATE to documentState?.toJson(),
            Key.SCHEMA to schema.toJson()
        )
    }

    // Serialises through the JSON form of this entity
    override fun writeReplace(): Any = CDMSerialised(toJson().toRawJson().toRawString(), "CDMDeviceRef")

    companion object {
        // A single shared empty list is the default roles value for instances built without
        // deviceRoles.
        val DEFAULT_DEVICE_ROLES = listOf<CDMValue<CDMDeviceRole>>()
        val SCHEMA = CDMSchemaFor<CDMDeviceRef>("Privario", "Device.Ref", "1.0")

        private const val serialVersionUID = 1L
    }

    object Key {
        /**
         * ref_Device is the same key that CDMDeviceObservation.fromJsonStrict reads for its device
         * reference.
         */
        const val REF_DEVICE = "ref_Device"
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
}
