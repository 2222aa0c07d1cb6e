/*
 * Creates and decodes CDMDeviceRef values. fromJson hands the map to the generic CDM.fromJson and
 * keeps the result only when it is a CDMDeviceRef. fromJsonStrict checks the persisted schema
 * itself, runs the map through updateJson and then reads each field by its JSON key. The schema
 * check must run first, so field reading only sees JSON that passed it and went through
 * updateJson.
 */
package com.privario.cdm

/** Returns a copy with the given fields replaced; the reference to the device is kept unless given. */
fun CDMDeviceRef.copy(
    refDevice: CDMRootIdentifier<CDMDevice>? = this.refDevice,
    serialNumber: CDMSerialNumber? = this.serialNumber,
    productCode: String? = this.productCode,
    deviceRoles: List<CDMValue<CDMDeviceRole>>? = this.deviceRoles,
    id: CDMRootIdentifier<CDMDeviceRef> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMDeviceRef =
    CDMDeviceRef(refDevice, serialNumber, productCode, deviceRoles, id, rev, lastModified, originator, documentState)

/**
 * The JSON's own schema decides which entity CDM.fromJson builds. If that entity is not a
 * CDMDeviceRef, the result is Unrecognised, holding the original map and an IncompatibleSchema of
 * the found schema against CDMDeviceRef.SCHEMA.
 */
fun CDMDeviceRef.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDeviceRef> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMDeviceRef)?.asCDMValue
            ?: Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMDeviceRef.SCHEMA))
    }

/**
 * Reads the fields once the persisted schema has the same schema and class names and a major
 * version not above the current one.
 */
fun CDMDeviceRef.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDeviceRef> =
    json.tryGetSchema().flatMap { persistedSchema ->
        val schema = CDMDeviceRef.SCHEMA
        // Either parse may give null, for example on a version string it cannot read. In that case
        // the check below fails and the JSON comes back as Unrecognised.
        val currentVersion = CDMVersion.parse(schema.version)
        val persistedVersion = CDMVersion.parse(persistedSchema.version)
        // The schema and class names must both match exactly, so a mismatch in either rejects the
        // JSON even when the versions agree.
        val isSameSchema = persistedSchema.schema == schema.schema && persistedSchema.`class` == schema.`class`
        // Only the major part is compared. With a current major of 2, a persisted major of 1 or 2
        // passes whatever its minor, while 3 is rejected.
        if (persistedVersion != null && currentVersion != null && isSameSchema &&
            persistedVersion.major <= currentVersion.major
        ) {
            Recognised(CDMDeviceRef.updateJson(json, persistedVersion))
        } else {
            Unrecognised(CDMUnrecognisedEntity(json), IncompatibleSchema(persistedSchema, schema))
        }
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // _id is the only key read with the required lookup. Every other key is optional, so
            // when one is missing its field becomes null.
            CDMDeviceRef(
                refDevice = tryLookupOptionalElement("ref_Device")?.let { CDMRootIdentifier.fromJson(it) },
                serialNumber = tryLookupOptionalElement("serialNumber")?.let { CDMSerialNumber.fromJson(it) },
                productCode = tryLookupOptionalElement("productCode")?.let { String.fromJson(it) },
                deviceRoles = tryLookupOptionalObjectArray("deviceRoles")?.map { CDMDeviceRole.fromJson(it) },
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }

// No migrations yet: the JSON is returned unchanged for every schema version
fun CDMDeviceRef.Companion.updateJson(json: Map<String, Any?>, fromSchemaVersion: CDMVersion): Map<String, Any?> = json
