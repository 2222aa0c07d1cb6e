/*
 * Extension functions for CDMDeviceObservation that copy an observation with chosen fields
 * replaced, and that build one from a JSON map. copy keeps the concrete subtype when the receiver
 * is a CDMCIImpedancesObservation. fromJson goes through the generic CDM entry point and narrows
 * the result. fromJsonStrict checks the stored schema itself, passes the map through updateJson
 * and then reads each field by key.
 */
package com.privario.cdm

fun CDMDeviceObservation.copy(
    refDevice: CDMRootIdentifier<CDMDevice>? = this.refDevice,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<CDMDeviceObservation> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<CDMAuditData>? = this.lastModified,
    originator: CDMValue<CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<CDMDocumentState>? = this.documentState
): CDMDeviceObservation =
    if (this is CDMCIImpedancesObservation)
        /**
         * The smart cast makes this call that subtype's own copy, so channels, flagging, result
         * type and implant family are kept. The id is rebuilt from its value because the parameter
         * is typed for the base class.
         */
        this.copy(
            channels = this.channels,
            refElectrodeFlagging = this.refElectrodeFlagging,
            resultType = this.resultType,
            implantFamily = this.implantFamily,
            refDevice = refDevice,
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id.value.toCdmIdentifier(),
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )
    else
        CDMDeviceObservation(
            refDevice = refDevice,
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState
        )

fun CDMDeviceObservation.Companion.fromJson(json: JsonMap): CDMValue<CDMDeviceObservation> {
    // Any entity that CDM.fromJson recognises but that is not a CDMDeviceObservation becomes
    // Unrecognised, keeping the raw map and both schemas.
    return CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMDeviceObservation)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(
                entity.schema,
                CDMDeviceObservation.SCHEMA
            )
        )
    }
}

fun CDMDeviceObservation.Companion.fromJsonStrict(json: JsonMap): CDMValue<CDMDeviceObservation> {
    return json.tryGetSchema().flatMap {
        val currentSchema = CDMDeviceObservation.SCHEMA
        val currentSchemaVersion = CDMVersion.parse(currentSchema.version)
        val persistedSchema = it
        val persistedSchemaVersion = CDMVersion.parse(persistedSchema.version)
        // Only the schema name and class must match, and the version is checked by major number
        // alone. With a current 1.0, a stored 1.3 passes and a stored 2.0 fails, as does any
        // version that CDMVersion.parse returns null for.
        val isCompatibleSchema = persistedSchema.schema == currentSchema.schema && persistedSchema.class_ == currentSchema.class_
        if (
            persistedSchemaVersion != null &&
            currentSchemaVersion != null &&
            isCompatibleSchema &&
            persistedSchemaVersion.major <= currentSchemaVersion.major
        ) Recognised(CDMDeviceObservation.updateJson(json, persistedSchemaVersion))
        else Unrecognised(
            CDMUnrecognisedEntity(json),
            IncompatibleSchema(persistedSchema, currentSchema)
        )
    }.flatMap { compatibleJson ->
        compatibleJson.parseJsonCdmValue {
            // dateTime, belongsTo and _id are read as required elements; the other keys are
            // optional and become null when absent.
            CDMDeviceObservation(
                refDevice = tryLookupOptionalElement("ref_Device")?.let { CDMRootIdentifier.fromJson(it) },
                dateTime = CDMDateTime.fromJson(tryLookupElement("dateTime")),
                belongsTo = CDMRootIdentifier.fromJson(tryLookupElement("belongsTo")),
                id = CDMRootIdentifier.fromJson(tryLookupElement("_id")),
                rev = tryLookupOptionalElement("_rev")?.let { String.fromJson(it) },
                lastModified = tryLookupOptionalObject("lastModified")?.let { CDMAuditData.fromJson(it) },
                originator = tryLookupOptionalObject("originator")?.let { CDMAuditData.fromJson(it) },
                documentState = tryLookupOptionalElement("documentState")?.let { CDMDocumentState.fromJson(it) }
            )
        }
    }
}

/**
 * Returns the map unchanged for every version, so accepted older documents are parsed as stored.
 */
fun CDMDeviceObservation.Companion.updateJson(json: JsonMap, fromSchemaVersion: CDMVersion): JsonMap {
    return json
}
