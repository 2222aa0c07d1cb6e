/*
 * Converts audiogram entities from JSON maps and copies them with selected properties replaced.
 * copy keeps the aided subtype by delegating to its own copy with its device references, device
 * configurations and slot state, and rebuilds any other receiver as a plain CDMAudiogram. fromJson
 * defers to the general CDM.fromJson and keeps only audiogram results. fromJsonStrict validates
 * the stored schema, passes the map through updateJson, then reads each property from its JSON
 * key.
 */
package com.privario.cdm

public fun CDMAudiogram.Companion.updateJson(
    json: CDMJsonMap,
    fromSchemaVersion: CDMVersion
): CDMJsonMap {
    // No migration is performed; every accepted schema version is parsed from the map as stored.
    return json
}

/**
 * Returns a copy of [this], where any properties that are specified in the arguments are used
 * instead of the existing properties of [this].
 */
public fun CDMAudiogram.copy(
    locus: CDMEnumValue<out CDMLocus>? = this.locus,
    thresholds: List<CDMValue<out CDMAudiogramThresholdMeasurement>>? = this.thresholds,
    algorithm: CDMValue<out CDMAudiogramAlgorithm>? = this.algorithm,
    dateTime: CDMDateTime = this.dateTime,
    belongsTo: CDMRootIdentifier<out CDMIdentifiableEntity> = this.belongsTo,
    id: CDMRootIdentifier<out CDMAudiogram> = this.id,
    rev: String? = this.rev,
    lastModified: CDMValue<out CDMAuditData>? = this.lastModified,
    originator: CDMValue<out CDMAuditData>? = this.originator,
    documentState: CDMEnumValue<out CDMDocumentState>? = this.documentState,
): CDMAudiogram =
    when (this) {
        is CDMAidedAudiogram ->
            copy(
                refDevices = getRefDevices(),
                refDeviceConfigurations = getRefDeviceConfigurations(),
                slotState = getSlotState(),
                locus = locus,
                thresholds = thresholds,
                algorithm = algorithm,
                dateTime = dateTime,
                belongsTo = belongsTo,
                id = id.value.toCdmIdentifier(),
                rev = rev,
                lastModified = lastModified,
                originator = originator,
                documentState = documentState,
            )
        else -> CDMAudiogram(
            locus = locus,
            thresholds = thresholds,
            algorithm = algorithm,
            dateTime = dateTime,
            belongsTo = belongsTo,
            id = id,
            rev = rev,
            lastModified = lastModified,
            originator = originator,
            documentState = documentState,
        )
    }

/**
 * A non-audiogram entity becomes Unrecognised, holding the original map with the found and
 * expected schemas.
 */
public fun CDMAudiogram.Companion.fromJson(json: CDMJsonMap): CDMValue<CDMAudiogram> =
    CDM.fromJson(json).flatMap { entity ->
        (entity as? CDMAudiogram)?.asCDMValue ?: Unrecognised(
            CDMUnrecognisedEntity(json), IncompatibleSchema(entity.schema, CDMAudiogram.SCHEMA)
        )
    }

public fun CDMAudiogram.Companion.fromJsonStrict(json: CDMJsonMap): CDMValue<CDMAudiogram> =
    json.tryGetSchema()
        .flatMap { persistedSchema ->
            val thisSchemaVersion = CDMVersion.parse(SCHEMA.version)
            val dataSchemaVersion = CDMVersion.parse(persistedSchema.version)

            // Rejects the map unless both versions parse, schema and class match, and the stored
            // major is no newer; for example, stored major 1 against current major 1 passes, while
            // stored major 2 fails.
            if (dataSchemaVersion != null
                    && thisSchemaVersion != null
                    && persistedSchema.schema == SCHEMA.schema
                    && persistedSchema.`class` == SCHEMA.`class`
                    && dataSchemaVersion.major <= thisSchemaVersion.major) {
                Recognised(updateJson(json, dataSchemaVersion))
            } else {
                Unrecognised(
                    CDMUnrecognisedEntity(json),
                    IncompatibleSchema(persistedSchema, SCHEMA)
                )
            }
        }
        .flatMap { compatibleJson ->
            compatibleJson.parseJsonCdmValue {
                // Optional properties use the tryLookupOptional lookups with ?.let, so an absent
                // key leaves the property null; dateTime, belongsTo and _id use tryLookupElement
                // with a plain let, so their parser is always invoked.
                CDMAudiogram(
                    locus = tryLookupOptionalElement("locus")?.let {
                        CDMLocus.fromJson(it)
                    },
                    thresholds = tryLookupOptionalObjectArray("thresholds")?.map {
                        when (it) {
                            // A null array entry becomes Recognised(null) instead of being parsed,
                            // so each threshold keeps its array position.
                            null -> Recognised(null)
                            else -> CDMAudiogramThresholdMeasurement.fromJson(it)
                        }
                    },
                    algorithm = tryLookupOptionalObject("algorithm")?.let {
                        // The lenient fromJson is used here, so the nested object is accepted
                        // whenever CDM.fromJson resolves it to a CDMAudiogramAlgorithm.
                        CDMAudiogramAlgorithm.fromJson(it)
                    },
                    dateTime = tryLookupElement("dateTime").let {
                        CDMDateTime.fromJson(it)
                    },
                    belongsTo = tryLookupElement("belongsTo").let {
                        CDMRootIdentifier.fromJson(it)
                    },
                    id = tryLookupElement("_id").let {
                        // The identifier is read from the stored key _id, not id; the revision
                        // below likewise comes from _rev.
                        CDMRootIdentifier.fromJson(it)
                    },
                    rev = tryLookupOptionalElement("_rev")?.let {
                        String.fromJson(it)
                    },
                    lastModified = tryLookupOptionalObject("lastModified")?.let {
                        // lastModified and originator share the same audit-data parser, each
                        // reading its own key.
                        CDMAuditData.fromJson(it)
                    },
                    originator = tryLookupOptionalObject("originator")?.let {
                        CDMAuditData.fromJson(it)
                    },
                    documentState = tryLookupOptionalElement("documentState")?.let {
                        CDMDocumentState.fromJson(it)
                    },
                )
            }
        }
