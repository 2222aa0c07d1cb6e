/*
 * Gives CDMDevice a copy function, two JSON readers and a migration hook. copy keeps the runtime
 * kind: a CDMDeviceRef is copied through its own copy, which keeps refDevice and rebuilds the id
 * from id.value with toCdmIdentifier, while any other device becomes a plain CDMDevice. fromJson
 * narrows the generic CDM.fromJson result to this type. fromJsonStrict gates on the embedded
 * schema, runs updateJson, and then reads each property by its JSON key, with _id as the only
 * required key.
 */
package com.privario.cdm

/**
 * Returns a copy of this object with the specified properties overridden.
 *
 * @see CDMDevice
 * @see CDMDeviceRef
 */
public fun CDMDevice.copy(
    serialNumber: CDMSerialNumber? = this.serialNumber,
    productCode: String? = this.productCode,
    deviceRoles: List<CDMValue<out CDMDeviceRole>>? = this.deviceRoles,
    id: CDMRootIdentifier<out CDMDevice> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState
): CDMDevice = when (this) {
    is CDMDeviceRef -> copy(
            refDevice = refDevice,
            serialNumber = serialNumber,
            productCode = productCode,
            deviceRoles = deviceRoles,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    else -> CDMDevice(
        serialNumber = serialNumber,
        productCode = productCode,
        deviceRoles = deviceRoles,
        id = id,
        rev = rev,
        lastModified = lastModified,
        originator = originator,
        documentState = documentState
    )
}

/**
 * Constructs the specialized CDM value from the specified Json value.
 *
 * @see CDM.fromJson
 * @see CDMDevice.fromJsonStrict
 * @see CDMValue
 */
public fun CDMDevice.Companion.fromJson(json: Map<String, Any?>): CDMValue<CDMDevice> =
    CDM.fromJson(json).flatMap {
        // A CDMDevice whose asCDMValue is null gets null from this if-expression, just like an
        // entity of another type, so both end in the Unrecognised branch through the elvis
        // operator.
        if (it is CDMDevice) {
            it.asCDMValue
        } else {
            null
        }
            ?: Unrecognised(
                CDMUnrecognisedEntity(json),
                IncompatibleSchema(it.schema, SCHEMA)
            )
    }

/**
 * Constructs the specialized CDM value from the specified Json value.
 *
 * Validates the schema encoded in the json is compatible with this version of the sdk, and if successful the
 * properties are parsed.
 */
public fun CDMDevice.Companion.fromJsonStrict(json: Map<String, Any?>): CDMValue<CDMDevice> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val schemaExpected = SCHEMA
            val versionExpected = CDMVersion.parse(schemaExpected.version)
            // A null from either parse makes compatible false, so a version string that cannot be
            // parsed is treated as a schema mismatch.
            val versionFound = CDMVersion.parse(persistedSchema.version)
            // The major check lets older stored data through: found major 1 with expected major 2
            // is compatible, found 3 with expected 2 is not, and equal majors pass whatever the
            // minor parts are.
            val compatible =
                (persistedSchema.schema == schemaExpected.schema &&
                        persistedSchema.`class` == schemaExpected.`class` &&
                        versionFound != null &&
                        versionExpected != null &&
                        versionFound.major <= versionExpected.major)

            if (!compatible) {
                // The raw json, not just the parsed schema, goes into CDMUnrecognisedEntity, so
                // the caller still holds the whole input alongside both schemas.
                return@flatMap Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, schemaExpected)
                )
            }

            // Only maps that passed the gate reach updateJson, and versionFound is non-null here
            // because compatible required it.
            Recognised(updateJson(json, versionFound))
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue { parsedJson ->
                CDMDevice(
                    serialNumber = parsedJson.tryLookupOptionalElement("serialNumber")
                        ?.let(CDMSerialNumber.Companion::fromJson),
                    productCode = parsedJson.tryLookupOptionalElement("productCode")?.run(String.Companion::fromJson),
                    deviceRoles = parsedJson.tryLookupOptionalObjectArray("deviceRoles")?.map { jsonElement ->
                            jsonElement?.let(CDMDeviceRole.Companion::fromJson)
                                ?: Recognised(null)
                        },
                    id = parsedJson.tryLookupElement("_id").let(CDMRootIdentifier.Companion::fromJson),
                    rev = parsedJson.tryLookupOptionalElement("_rev")?.run(String.Companion::fromJson),
                    lastModified = parsedJson.tryLookupOptionalObject("lastModified")
                        ?.run(CDMAuditData.Companion::fromJson),
                    originator = parsedJson.tryLookupOptionalObject("originator")
                        ?.run(CDMAuditData.Companion::fromJson),
                    documentState = parsedJson.tryLookupOptionalElement("documentState")
                        ?.run(CDMDocumentState.Companion::fromJson)
                )
            }
        }

/**
 * Sits between the schema gate and field parsing in fromJsonStrict; for now the map comes back
 * exactly as given.
 */
public fun CDMDevice.Companion.updateJson(
    json: Map<String, Any?>,
    @Suppress("UNUSED_PARAMETER") fromSchemaVersion: CDMVersion
): Map<String, Any?> {
    // Shadows the parameter with a var of the same name so that migration steps could reassign
    // json; NAME_SHADOWING suppresses the warning this shadowing raises.
    @Suppress("NAME_SHADOWING") var json = json

    // Future schema changes that require data to be migrated can be done here.
    // No updates required to this schema at this time.

    return json
}
